/*
 * Keeps the title and description text views of a row, looked up by id when the holder is built.
 */
package app.ui.handlers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView

class TitleDescriptionRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: CustomTextView = view.findViewById(R.id.id_title)
    val description: CustomTextView = view.findViewById(R.id.id_description)
}
