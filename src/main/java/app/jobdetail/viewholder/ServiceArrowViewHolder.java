/*
 * Binds a service row that shows the request label beside an arrow. The whole row is clickable
 * through ApplianceClickListener with code 5. The arrow image and its selected state both follow
 * jobRequest.urgent.
 */
package app.jobdetail.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import app.jobdetail.handlers.JobDetailActions;
import app.model.JobRequest;

public final class ServiceArrowViewHolder extends RecyclerView.ViewHolder {
    public final ImageView arrowImage;
    public final CustomTextView serviceItemText;
    public final View rootView;

    public ServiceArrowViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.arrowImage = itemView.findViewById(R.id.id_job_details_arrow);
        this.serviceItemText = itemView.findViewById(R.id.id_service_request_service_item);
    }

    public final void bind(final JobRequest jobRequest, final JobDetailActions presenter) {
        // A null request or job skips the bind, leaving the row as a previous bind left it.
        if (jobRequest != null && jobRequest.job != null) {
            arrowImage.setVisibility(View.VISIBLE);
            serviceItemText.setText(jobRequest.label);

            // When urgent is true, the downward arrow is shown and the image is marked selected.
            // When it is false, the right arrow is shown and selection is cleared, so a recycled
            // row always gets both reset.
            if (jobRequest.urgent) {
                arrowImage.setImageDrawable(rootView.getContext().getDrawable(R.drawable.list_arrow_down));
            } else {
                arrowImage.setImageDrawable(rootView.getContext().getDrawable(R.drawable.arrow_right));
            }

            arrowImage.setSelected(jobRequest.urgent);
            rootView.setOnClickListener(
                    new ApplianceClickListener(presenter, jobRequest, 5)
            );
        }
    }
}
