/*
 * Caches the views of one job item row: its name text, a tick image, an info icon and the row
 * root. No binding logic lives here, so callers set text, images and clicks on these fields
 * directly.
 */
package app.jobdetail.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

public final class JobItemViewHolder extends RecyclerView.ViewHolder {
    public final CustomTextView jobItemNameText;
    public final ImageView tickImage;
    public final ImageView infoIcon;
    public final View rootView;

    public JobItemViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.tickImage = itemView.findViewById(R.id.id_job_item_tick_image);
        this.jobItemNameText = itemView.findViewById(R.id.id_job_item_name_text);
        this.infoIcon = itemView.findViewById(R.id.id_service_info_icon);
    }
}
