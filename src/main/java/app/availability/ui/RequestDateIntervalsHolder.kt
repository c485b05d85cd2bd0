/*
 * Caches the request-date text and the intervals container from the item view at construction; !!
 * turns a layout lacking either id into an immediate exception.
 */
package app.availability.ui

import android.view.View
import android.widget.LinearLayout
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import recycler.BaseViewHolder

class RequestDateIntervalsHolder(itemView: View) : BaseViewHolder(itemView)
{
    val requestDateText: CustomTextView = itemView.findViewById<CustomTextView>(R.id.id_request_date)!!
    val intervalsLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.id_layout_intervals)!!
}
