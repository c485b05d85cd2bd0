/*
 * Shows a job request's invoice number in one text view, left blank when the job or invoice number
 * is null.
 */
package app.jobdetail.viewholder

import android.view.View
import com.pelnelor.lulaprovider.widgets.CustomTextView
import app.model.JobRequest
import recycler.BaseViewHolder

class TextItemViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * Must be assigned before bind runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var textView: CustomTextView

    fun bind(request: JobRequest){
        textView.text = ""
        val job = request.job ?: return
        val invoice = job.invoiceNumber ?: return
        textView.text = invoice
    }
}
