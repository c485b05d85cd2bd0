/*
 * Caches the title and description text views of an item view once; !! makes construction throw if
 * the layout lacks either id.
 */
package app.availability.ui

import android.view.View
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import recycler.BaseViewHolder

class TitleDescriptionHolder(itemView: View) : BaseViewHolder(itemView)
{
    val titleText: CustomTextView = itemView.findViewById<CustomTextView>(R.id.id_title_text)!!
    val descriptionText: CustomTextView = itemView.findViewById<CustomTextView>(R.id.id_description_text)!!
}
