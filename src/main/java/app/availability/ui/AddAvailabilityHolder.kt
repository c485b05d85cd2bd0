/*
 * Looks up the add-availability button once per item view; the !! makes construction throw if the
 * layout lacks that id.
 */
package app.availability.ui

import android.view.View
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.AppButton
import recycler.BaseViewHolder

class AddAvailabilityHolder(itemView: View) : BaseViewHolder(itemView) {
    val addAvailabilityButton: AppButton = itemView.findViewById<AppButton>(R.id.add_availability)!!
}
