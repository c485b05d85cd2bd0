/*
 * Binds one invoice item row. The label text and its indent depend on the request type. Quote
 * items with attachments also show a thumbnail of the first photo and a "+n" count of the rest.
 * Their click goes through ApplianceClickListener2 type 0 to presenter.onRetryClicked.
 */
package app.jobdetail.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.QImageView;

import app.availability.model.Attachment;
import app.availability.model.InvoiceItem;
import app.jobdetail.handlers.JobDetailActions;
import app.model.JobRequest;
import app.resources.StringResolver;

public final class QuoteViewHolder extends RecyclerView.ViewHolder {
    public final CustomTextView serviceItemText;
    public final QImageView quoteImage;
    public final CustomTextView quotePhotosCountText;
    public final View servicesEndLine;

    public QuoteViewHolder(@NonNull View itemView) {
        super(itemView);
        this.serviceItemText = itemView.findViewById(R.id.id_service_request_service_item);
        this.quoteImage = itemView.findViewById(R.id.id_quote_image_view);
        this.quotePhotosCountText = itemView.findViewById(R.id.id_view_quote_photos_count_text);
        this.servicesEndLine = itemView.findViewById(R.id.id_services_end_line);
    }

    public final void bind(final JobRequest jobRequest, final JobDetailActions presenter) {
        // Any null here returns before a single view is touched, so the row keeps whatever an
        // earlier bind set.
        if (jobRequest == null || jobRequest.job == null || jobRequest.invoiceItem == null) {
            return;
        }

        final InvoiceItem invoiceItem = jobRequest.invoiceItem;
        // The three extras start hidden because rows are recycled; only the quote-item branch
        // below shows them again.
        quoteImage.setVisibility(View.GONE);
        quotePhotosCountText.setVisibility(View.GONE);
        servicesEndLine.setVisibility(View.GONE);
        String text = "";

        // Type 15 rows take their text from the item type slug. Two slugs map to string resources,
        // and "additional-item" uses the type's own label. Any other slug, or a missing type,
        // leaves the text empty.
        if (jobRequest.type == 15) {
            if (invoiceItem.itemType != null && invoiceItem.itemType.slug != null) {
                switch (invoiceItem.itemType.slug) {
                    case "additional-labor":
                        text = StringResolver.getInstance().getString(R.string.job_detail_addn_labor);
                        break;

                    case "additional-parts":
                        text = StringResolver.getInstance().getString(R.string.job_detail_addn_parts);
                        break;

                    case "additional-item":
                        text = invoiceItem.itemType.label;
                        break;
                }
            }

            // Type 15 rows get a leading arrow and a start margin, both common_top_padding wide.
            // The else branch clears the drawable, padding and margin so a recycled row does not
            // keep the indent.
            serviceItemText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.job_detail_addn_item_arrow,
                    0,
                    0,
                    0
            );

            serviceItemText.setCompoundDrawablePadding(
                    StringResolver.getInstance().getDimensionPixelSize(R.dimen.common_top_padding)
            );

            // This cast needs the text view to sit in a FrameLayout; the else branch only needs
            // margin params.
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)serviceItemText.getLayoutParams();
            layoutParams.setMargins(
                    StringResolver.getInstance().getDimensionPixelSize(R.dimen.common_top_padding), 0, 0, 0
            );

            serviceItemText.setLayoutParams(layoutParams);
        } else {
            serviceItemText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            serviceItemText.setCompoundDrawablePadding(0);

            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)serviceItemText.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            serviceItemText.setLayoutParams(layoutParams);

            // For example, label "Filter" with appendToInvoiceLabel "x2" gives "Filter x2", and a
            // null append gives "Filter" with no trailing space.
            text = invoiceItem.label + (invoiceItem.appendToInvoiceLabel != null
                                                ? " " + invoiceItem.appendToInvoiceLabel
                                                : "");
        }

        serviceItemText.setText(text);

        if (invoiceItem.itemType != null && invoiceItem.itemType.slug != null) {
            if (invoiceItem.itemType.slug.equals("quote-item") && !invoiceItem.attachments.isEmpty()) {
                quoteImage.setVisibility(View.VISIBLE);
                // Both of EmptyCallback's overrides do nothing, so load results are ignored.
                quoteImage.loadUrl(((Attachment) invoiceItem.attachments.get(0)).attachmentUrl, new EmptyCallback());

                // Three attachments give "+2"; a single attachment keeps the count hidden.
                if (invoiceItem.attachments.size() > 1) {
                    quotePhotosCountText.setVisibility(View.VISIBLE);
                    quotePhotosCountText.setText("+" + (invoiceItem.attachments.size() - 1));
                }

                quoteImage.setOnClickListener(
                        new ApplianceClickListener2(presenter, invoiceItem, 0)
                );
            }
        }
    }
}
