package whatsincluded

import android.view.View
import android.widget.TextView
import com.pelnelor.lulaprovider.R
import recycler.BaseViewHolder

/**
 * Holds one line of what is included in the price.
 */
class WhatsIncludedHolder(itemView: View) : BaseViewHolder(itemView)
{
    val textView: TextView = itemView.findViewById<TextView>(R.id.id_title_text)!!
}
