package app.garmenia.ui

import android.view.View
import android.widget.TextView
import com.pelnelor.lulaprovider.R
import recycler.BaseViewHolder

/**
 * Holds one important note of the build-quote list.
 */
class BuildQuoteNotesHolder(itemView: View) : BaseViewHolder(itemView)
{
    val textView: TextView? = itemView.findViewById<TextView>(R.id.id_title_text)
}
