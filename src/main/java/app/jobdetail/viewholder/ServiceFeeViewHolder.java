/*
 * Caches the job rate text view of a service fee row. The holder has no bind method, so callers
 * write to that view directly.
 */
package app.jobdetail.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

public final class ServiceFeeViewHolder extends RecyclerView.ViewHolder {
    public final CustomTextView jobRateView;

    public ServiceFeeViewHolder(@NonNull View itemView) {
        super(itemView);
        final LinearLayout serviceFeeDetailsView = itemView.findViewById(R.id.id_service_fee_details_view);
        this.jobRateView = itemView.findViewById(R.id.id_job_details_rate_view);
    }
}
