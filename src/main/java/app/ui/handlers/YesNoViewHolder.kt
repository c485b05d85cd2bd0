/*
 * Caches a row's title, two frame layouts and the yes and no radio buttons, all found by id once
 * when the holder is built.
 */
package app.ui.handlers

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView

class YesNoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: CustomTextView = view.findViewById(R.id.id_radio_button_title)
    val frameOne: LinearLayout = view.findViewById(R.id.frame_one)
    val frameTwo: LinearLayout = view.findViewById(R.id.frame_two)
    val yesButton: RadioButton = view.findViewById(R.id.id_yes_button)
    val noButton: RadioButton = view.findViewById(R.id.id_no_button)
}
