/*
 * Wraps a RecyclerView row that shows a job description, resolving its single text view once in
 * the constructor for later binding.
 */
package app.brinodor.ui;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class JobDescriptionViewHolder extends ViewHolder {
    public final CustomTextView jobDescriptionText;
    public JobDescriptionViewHolder(final View itemView) {
        super(itemView);
        jobDescriptionText = itemView.findViewById(R.id.id_job_description_text);
    }
}
