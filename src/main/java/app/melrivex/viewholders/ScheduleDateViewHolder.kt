/*
 * Caches the views of a schedule date row once at construction, finding the alert text inside the
 * time constraint view.
 */
package app.melrivex.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import sa.w0_2

class ScheduleDateViewHolder(view: View) : w0_2(view) {
    val scheduleDate: CustomTextView = view.findViewById(R.id.id_schedule_date)
    val intervalsLayout: LinearLayout = view.findViewById(R.id.id_layout_intervals)
    val timeConstraintView: View = view.findViewById(R.id.time_constraint)
    val alertText: CustomTextView  = timeConstraintView.findViewById(R.id.id_alert_text)
    /**
     * The cast to a non-null type throws if the view has no layout params, so the row view must
     * already carry them when the holder is created.
     */
    val layoutParams: ViewGroup.LayoutParams = view.layoutParams as ViewGroup.LayoutParams;
}
