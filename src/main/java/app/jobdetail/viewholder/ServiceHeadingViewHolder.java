/*
 * Binds a heading row: bind picks a text size from the request type and sets the request label as
 * the heading text.
 */
package app.jobdetail.viewholder;

import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import app.model.JobRequest;
import app.resources.StringResolver;

public final class ServiceHeadingViewHolder extends RecyclerView.ViewHolder {
    public final CustomTextView headingText;

    public ServiceHeadingViewHolder(@NonNull View itemView) {
        super(itemView);
        this.headingText = itemView.findViewById(R.id.id_service_request_service_heading);
    }

    public final void bind(final JobRequest jobRequest) {
        if (jobRequest != null && jobRequest.job != null) {
            // Type 0 leaves the size as the layout or a previous bind set it. Type 10 uses
            // job_detail_price, and any other type uses job_detail_service_item. COMPLEX_UNIT_PX
            // means the dimension value is taken as pixels.
            if (jobRequest.type != 0) {
                if (jobRequest.type == 10) {
                    headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringResolver.getInstance().getDimension(R.dimen.job_detail_price));
                } else {
                    headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringResolver.getInstance().getDimension(R.dimen.job_detail_service_item));
                }
            }

            // A null label keeps the previous text.
            if (jobRequest.label != null) {
                headingText.setText(jobRequest.label);
            }
        }
    }
}
