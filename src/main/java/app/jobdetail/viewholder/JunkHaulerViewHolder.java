/*
 * Caches the single layout of the junk-haulers-required row. There is no bind method, so its
 * content and visibility are set by whoever uses the field.
 */
package app.jobdetail.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;

public final class JunkHaulerViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout junkHaulersRequired;

    public JunkHaulerViewHolder(@NonNull View itemView) {
        super(itemView);
        this.junkHaulersRequired = itemView.findViewById(R.id.id_job_details_junk_haulers_required);
    }
}
