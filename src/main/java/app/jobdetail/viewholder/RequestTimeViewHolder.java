/*
 * Caches the row root and the text view for a request time line. There is no bind method, so the
 * time text is set by whoever holds this holder.
 */
package app.jobdetail.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

public final class RequestTimeViewHolder extends RecyclerView.ViewHolder {
    public final CustomTextView requestTimeText;
    public final View rootView;

    public RequestTimeViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.requestTimeText = itemView.findViewById(R.id.id_request_time_text);
    }
}
