/*
 * Binds the description block of a job in up to three sections: the job description, the diagnosis
 * text, and an NTE price line with an optional onsite approval prompt. A divider under a section
 * is shown only when a later section will also appear, so each divider test repeats the condition
 * of the section it leads into. A job whose type is "free_quote" never shows the price section or
 * a divider that leads to it. Clicking the approval prompt goes through JobDetailsActionListener
 * with code 7.
 */
package app.jobdetail.viewholder;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import app.availability.model.Job;
import app.jobdetail.handlers.JobDetailActions;
import app.media3.CustomTypefaceSpan;
import app.model.JobRequest;
import app.resources.StringResolver;
import app.util6.JobUtils;

public final class ServiceDescViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout descTitleLayout;
    public final CustomTextView serviceDescText;
    public final View serviceDescDivider;
    public final ConstraintLayout troubleshootLayout;
    public final CustomTextView troubleshootText;
    public final View troubleshootDivider;
    public final ConstraintLayout nteTextLayout;
    public final CustomTextView nteText;
    public final LinearLayout onsiteApproval;
    public final CustomTextView nteTextDesc;
    public final CustomTextView requestNteText;

    public ServiceDescViewHolder(@NonNull View itemView) {
        super(itemView);
        this.descTitleLayout = itemView.findViewById(R.id.id_desc_title_layout);
        this.serviceDescText = itemView.findViewById(R.id.id_service_desc_text);
        this.serviceDescDivider = itemView.findViewById(R.id.id_service_desc_divider);
        this.troubleshootLayout = itemView.findViewById(R.id.id_troubleshoot_info_layout);
        this.troubleshootText = itemView.findViewById(R.id.id_troubleshoot_info_text);
        this.troubleshootDivider = itemView.findViewById(R.id.id_troubleshoot_info_divider);
        this.nteTextLayout = itemView.findViewById(R.id.id_nte_text_layout);
        this.nteText = itemView.findViewById(R.id.id_nte_text);
        this.onsiteApproval = itemView.findViewById(R.id.id_onsite_approval);
        this.nteTextDesc = itemView.findViewById(R.id.id_nte_text_des);
        this.requestNteText = itemView.findViewById(R.id.id_request_nte_text);
    }

    public final void bind(final JobRequest jobRequest, JobDetailActions presenter) {
        // Without a request or job, nothing is bound and every section keeps its earlier state.
        if (jobRequest != null && jobRequest.job != null) {
            final Job job = jobRequest.job;

            // TextUtils.isEmpty treats null and "" alike, so either one hides the description
            // title layout.
            if (TextUtils.isEmpty(job.description)) {
                descTitleLayout.setVisibility(View.GONE);
            } else {
                descTitleLayout.setVisibility(View.VISIBLE);
                serviceDescText.setText(job.description);
                // Linkify makes web addresses and phone numbers in the text tappable; the
                // diagnosis text below gets the same treatment.
                Linkify.addLinks(serviceDescText, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

                // The first test matches the troubleshoot section's condition and the second
                // matches the price section's, so the divider appears only when one of them
                // follows. For example, a job with no diagnosis and a price of 50 that is not
                // free_quote still shows it.
                if (job.diagnosis != null && !job.diagnosis.isEmpty()) {
                    serviceDescDivider.setVisibility(View.VISIBLE);
                } else if (job.totalPrice != null && job.totalPrice > 0 && !JobUtils.getJobType(job).equals("free_quote")) {
                    serviceDescDivider.setVisibility(View.VISIBLE);
                } else {
                    serviceDescDivider.setVisibility(View.GONE);
                }
            }

            // Hidden first because rows are recycled; only a non-empty diagnosis shows it again.
            troubleshootLayout.setVisibility(View.GONE);

            if (job.diagnosis != null && !job.diagnosis.isEmpty()) {
                troubleshootLayout.setVisibility(View.VISIBLE);
                troubleshootText.setText(job.diagnosis);
                Linkify.addLinks(troubleshootText, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

                // Uses the same price test as the NTE section, so this divider shows only when
                // that section follows.
                if (job.totalPrice != null && job.totalPrice > 0 && !JobUtils.getJobType(job).equals("free_quote")) {
                    troubleshootDivider.setVisibility(View.VISIBLE);
                } else {
                    troubleshootDivider.setVisibility(View.GONE);
                }
            }

            nteTextLayout.setVisibility(View.GONE);
            onsiteApproval.setVisibility(View.GONE);

            if (JobUtils.getJobType(job).equals("free_quote")) {
                nteTextLayout.setVisibility(View.GONE);
            } else {
                // A null, zero or negative totalPrice keeps the price section hidden.
                if (job.totalPrice != null && job.totalPrice > 0) {
                    nteTextLayout.setVisibility(View.VISIBLE);

                    String nteText;
                    // The status picks the template and the amount put in for {amount}. REQUESTED
                    // shows quoteAmount. APPROVED, any other status and a null status all show
                    // totalPrice, the last two with the plain nte_of template.
                    if (job.requestStatus != null) {
                        switch (job.requestStatus) {
                            case REQUESTED:
                                nteText = StringResolver.getInstance().getString(R.string.nte_request_sent).replace("{amount}", JobUtils.formatPrice(job.quoteAmount));
                                break;

                            case APPROVED:
                                nteText = StringResolver.getInstance().getString(R.string.nte_request_approved).replace("{amount}", JobUtils.formatPrice(job.totalPrice));
                                break;

                            default:
                                nteText = StringResolver.getInstance().getString(R.string.nte_of).replace("{amount}", JobUtils.formatPrice(job.totalPrice));
                        }
                    } else {
                        nteText = StringResolver.getInstance().getString(R.string.nte_of).replace("{amount}", JobUtils.formatPrice(job.totalPrice));
                    }

                    this.nteText.setText(nteText);

                    // isDirty adds the approval prompt under the price line.
                    if (job.isDirty) {
                        onsiteApproval.setVisibility(View.VISIBLE);
                        nteTextDesc.setText("");

                        final Typeface mediumCustomFont = ResourcesCompat.getFont(itemView.getContext(), R.font.inter_bold);
                        final Typeface normalCustomFont = ResourcesCompat.getFont(itemView.getContext(), R.font.inter_regular);

                        // The message is two strings joined by one space. If the first has length
                        // 30, the regular font covers 0 to 30, the space at 30 is skipped, and the
                        // inter_bold face held in mediumCustomFont covers 31 to the end. The black
                        // colour applies to the first part only.
                        final String one = StringResolver.getInstance().getString(R.string.request_nte_info).replace("{nte}", JobUtils.formatPrice(job.totalPrice));
                        final String two = one + " " + StringResolver.getInstance().getString(R.string.request_nte_info_two);
                        final SpannableString spannableString = new SpannableString(two);

                        spannableString.setSpan(new CustomTypefaceSpan(normalCustomFont), 0, one.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new CustomTypefaceSpan(mediumCustomFont), one.length() + 1, two.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(StringResolver.getInstance().getColor(R.color.black)), 0, one.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        nteTextDesc.setText(spannableString);

                        requestNteText.setVisibility(View.VISIBLE);
                        // The listener is built with the presenter from this bind and code 7, so
                        // each bind replaces it.
                        onsiteApproval.setOnClickListener(
                                new JobDetailsActionListener(presenter, 7)
                        );
                    } else {
                        onsiteApproval.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
