/*
 * Binds a plain service row: bind shows the request label and routes a click on the whole row to
 * ApplianceClickListener with code 4.
 */
package app.jobdetail.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import app.jobdetail.handlers.JobDetailActions;
import app.model.JobRequest;

public final class ServiceRequestViewHolder extends RecyclerView.ViewHolder {
    public final CustomTextView serviceItemText;
    public final View rootView;

    public ServiceRequestViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.serviceItemText = itemView.findViewById(R.id.id_service_request_service_item);
        // The colour is fixed once per holder because bind never changes it.
        this.serviceItemText.setTextColor(itemView.getResources().getColor(R.color.black));
    }

    public final void bind(final JobRequest jobRequest, final JobDetailActions presenter) {
        // A null request or job skips the bind, so the label and click listener stay as an earlier
        // bind left them.
        if (jobRequest != null && jobRequest.job != null) {
            serviceItemText.setText(jobRequest.label);
            this.rootView.setOnClickListener(
                    new ApplianceClickListener(presenter, jobRequest, 4)
            );
        }
    }
}
