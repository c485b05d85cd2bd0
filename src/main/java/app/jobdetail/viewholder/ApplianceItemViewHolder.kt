/*
 * Binds one appliance row of a job detail list. It shows the appliance type, built year and
 * turned-on answer, and wires the edit and delete buttons to the shared JobDetailActions listener.
 * The buttons are visible only when JobUtils.isEditable(job) holds.
 */
package app.jobdetail.viewholder

import android.view.View
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import app.analytics.ApplianceInspectionItem
import app.jobdetail.handlers.JobDetailActions
import app.model.JobRequest
import app.util6.JobUtils
import app.availability.model.LocationAppliance as Appliance
import app.availability.model.CodeLabel as WorkItem
import recycler.BaseViewHolder
import app.util.lookupString

class ApplianceItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val editButton: CustomTextView = itemView.findViewById(R.id.id_edit_appliance)
    val deleteButton: CustomTextView = itemView.findViewById(R.id.id_delete_appliance)
    val typeText: CustomTextView = itemView.findViewById(R.id.id_type_item)
    val builtYearText: CustomTextView = itemView.findViewById(R.id.id_built_yr_item)
    val turnedOnText: CustomTextView = itemView.findViewById(R.id.id_turned_on_item)
    fun bind(request: JobRequest, listener: JobDetailActions) {
        val job = request.job;
        // All three texts are cleared first, so a reused holder shows blanks rather than a
        // previous row's values when the appliance, job or type is missing.
        typeText.text=""
        builtYearText.text=""
        turnedOnText.text=""
        val appliance: Appliance? = request.appliance
        if (appliance != null){
            if (job != null){
                // The type label is the code of the job's work item that matches the appliance
                // type; with no job or no match it stays blank.
                val applianceType: WorkItem? = job.findWorkItem(appliance.applianceType)
                if (applianceType != null){
                    typeText.text= applianceType.code
                }
            }
            builtYearText.text = appliance.findValue(ApplianceInspectionItem.BUILT_YEAR)
            turnedOnText.text = lookupString(if(appliance.canBeTurnedOn()) R.string.yes else R.string.no)
        }

        // Both buttons get a listener for the same request; 0 marks edit and 1 marks delete.
        editButton.setOnClickListener(ApplianceClickListener(listener, request,0))
        deleteButton.setOnClickListener(ApplianceClickListener(listener, request,1))

        // Visibility is set on both branches because holders are reused across rows with different
        // jobs.
        if (JobUtils.isEditable(job)){
            editButton.setVisibility(View.VISIBLE)
            deleteButton.setVisibility(View.VISIBLE)
        }else{
            editButton.setVisibility(View.GONE)
            deleteButton.setVisibility(View.GONE)
        }
    }

}
