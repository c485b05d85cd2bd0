/*
 * Holds references to the views of one job row for a RecyclerView. The constructor only passes the
 * item view to ViewHolder, so every view field stays null until other code assigns it.
 */
package app.quote.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelnelor.lulaprovider.widgets.CommonBannerView;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ViewHolder whose views are assigned after construction.
 */
public final class JobViewHolder extends ViewHolder {

    public CommonBannerView bannerView;
    public CustomTextView statusText;
    public CustomTextView detailText;
    public CustomTextView nameText;
    public CustomTextView addressText;
    public CustomTextView priceText;
    public CustomTextView dateText;
    public CustomTextView timeText;
    public ImageView photoImage;
    public ProgressBar loadingBar;

    public JobViewHolder(final View itemView) {
        super(itemView);
    }
}
