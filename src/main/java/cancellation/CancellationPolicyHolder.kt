package cancellation

import android.view.View
import android.widget.TextView
import com.pelnelor.lulaprovider.R
import recycler.BaseViewHolder

/**
 * Holds one row of the cancellation policy: the code and its description.
 */
class CancellationPolicyHolder(itemView: View) : BaseViewHolder(itemView)
{
    val textView: TextView = itemView.findViewById<TextView>(R.id.id_title_text)!!
    val descriptionView: TextView = itemView.findViewById<TextView>(R.id.id_description_text)!!
}
