/*
 * Holds the same request-date text and intervals container as RequestDateIntervalsHolder, found by
 * the same ids, but without its explicit !! assertions on the lookups.
 */
package app.availability.ui

import android.view.View
import android.widget.LinearLayout
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import recycler.BaseViewHolder

class RequestDateIntervalsViewHolder(itemView: View) : BaseViewHolder(itemView)
{
    val requestDateText: CustomTextView = itemView.findViewById<CustomTextView>(R.id.id_request_date)
    val intervalsLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.id_layout_intervals)
}
