/*
 * Caches the title, description and priority views of one list row at construction; alertText is
 * looked up inside priorityView, so that layout must contain id_alert_text.
 */
package app.melrivex.viewholders

import android.view.View
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import sa.w0_2

class PriorityViewHolder(view: View) : w0_2(view) {

    val titleText: CustomTextView = view.findViewById(R.id.id_title_text)
    val descriptionText : CustomTextView = view.findViewById(R.id.id_description_text)
    val priorityView: View = view.findViewById(R.id.id_priority_view)
    val alertText: CustomTextView = priorityView.findViewById(R.id.id_alert_text);
}
