/*
 * Holds the views of the price-details row, looked up once from the inflated item view; it sets no
 * text and has no behavior of its own. quoteDelegate is the only field the constructor leaves
 * unassigned.
 */
package app.jobdetail.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import app.ui3.ImageRequest;
import recycler.BaseViewHolder;

public final class PriceDetailsViewHolder extends BaseViewHolder {
    public final View rootView;
    public final CustomTextView jobPriceText;
    public final ConstraintLayout onsiteQuoteLayout;
    public final CustomTextView onsiteAlertText;
    public final CustomTextView jobFeeText;
    public final LinearLayout hourlyFeeDetailsLayout;
    public final CustomTextView hourlyBaseText;
    public final CustomTextView hourlyFeeText;
    public final CustomTextView hourlyAddnText;
    public final CustomTextView hourlyAddnValueText;
    public final CustomTextView jobStatusReasonText;
    public final CustomTextView jobStatusLabelText;

    /**
     * Stays null unless assigned after construction.
     */
    public ImageRequest quoteDelegate;

    public PriceDetailsViewHolder(View view) {
        super(view);
        rootView = view;
        jobPriceText = view.findViewById(R.id.id_job_price_text);
        onsiteQuoteLayout = view.findViewById(R.id.id_onsite_quote_layout);
        // The alert text is searched inside the onsite quote layout rather than the whole row, so
        // that layout must be found or this line throws NullPointerException.
        onsiteAlertText =  onsiteQuoteLayout.findViewById(R.id.blue_alert_message);
        jobFeeText =  view.findViewById(R.id.id_job_fee_value);
        hourlyFeeDetailsLayout =  view.findViewById(R.id.id_hourly_fee_details_view);
        hourlyBaseText =  view.findViewById(R.id.id_hourly_base_text);
        hourlyFeeText =  view.findViewById(R.id.id_hourly_fee_value);
        hourlyAddnText =  view.findViewById(R.id.id_hourly_addn_text);
        hourlyAddnValueText =  view.findViewById(R.id.id_hourly_addn_value);
        jobStatusLabelText =  view.findViewById(R.id.id_job_request_status_label_text);
        jobStatusReasonText =  view.findViewById(R.id.id_job_request_status_reason_text);
    }
}
