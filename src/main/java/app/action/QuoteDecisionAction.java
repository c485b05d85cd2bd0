/*
 * Click handler for the onsite quote decision screen that marks a cached onsite request for one
 * job and then opens the next screen. Both branches fetch the request from QuoteConfig.DEFAULTS by
 * job id, set its isFromSubmitWork flag, put it back into templatesById under the same id, and
 * only then start the activity, so the stored entry already carries the flag when the next screen
 * starts.
 */
package app.action;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.onsiteApproval.OnsiteQuoteDecisionActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;

import app.api.QuoteConfig;
import app.availability.model.OnsiteRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Routes from the onsite quote decision screen for the given job.
 *
 * <p>Mode 0 marks the cached onsite request as not coming from submitted work and opens
 * AddQuoteActivity for a quote-only onsite approval. Any other mode marks it as coming from
 * submitted work and opens AddJobNoteActivity. Nothing happens when no onsite request is cached
 * for the job.</p>
 */
public final class QuoteDecisionAction implements Function0 {

    public final int mode;
    public final OnsiteQuoteDecisionActivity activity;
    /**
     * Key for the shared request cache and the value sent as intent_job_id to either screen.
     */
    public final long jobId;

    public QuoteDecisionAction(long jobId, OnsiteQuoteDecisionActivity activity, int mode) {
        this.mode = mode;
        this.jobId   = jobId;
        this.activity  = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                long jobId = this.jobId;
                OnsiteQuoteDecisionActivity activity = this.activity;
                Unit unit = Unit.INSTANCE;
                int requestCode = OnsiteQuoteDecisionActivity.NO_FLAGS;

                QuoteConfig quoteConfig = QuoteConfig.DEFAULTS;

                // getTemplate is looked up by the long job id; the returned object is the one
                // whose flag is changed below.
                OnsiteRequest onsiteRequest = quoteConfig.getTemplate(jobId);

                if (onsiteRequest != null) {
                    onsiteRequest.isFromSubmitWork = false;

                    // The request is written back under the same id after the flag change, so
                    // templatesById holds the updated state before AddQuoteActivity starts.
                    quoteConfig.templatesById.put(jobId, onsiteRequest);
                    Intent intent = new Intent(activity, AddQuoteActivity.class);

                    intent.putExtra("intent_onsite_approval", true);
                    // Unlike the other branch, this one also sends intent_onsite_quote_only as
                    // true.
                    intent.putExtra("intent_onsite_quote_only", true);
                    intent.putExtra("intent_job_id", jobId);
                    activity.startActivity(intent);
                }

                return unit;
            }

            default: {
                long jobId = this.jobId;
                OnsiteQuoteDecisionActivity activity = this.activity;
                Unit unit = Unit.INSTANCE;
                int requestCode = OnsiteQuoteDecisionActivity.NO_FLAGS;
                QuoteConfig quoteConfig2 = QuoteConfig.DEFAULTS;
                OnsiteRequest onsiteRequest2 = quoteConfig2.getTemplate(jobId);

                if (onsiteRequest2 != null) {
                    onsiteRequest2.isFromSubmitWork = true;
                    // Same write-back as the quote branch, this time with isFromSubmitWork set to
                    // true.
                    quoteConfig2.templatesById.put(jobId, onsiteRequest2);
                    Intent intent = new Intent(activity, AddJobNoteActivity.class);

                    // Only the onsite approval flag and the job id are sent; the note screen gets
                    // no quote-only flag.
                    intent.putExtra("intent_onsite_approval", true);
                    intent.putExtra("intent_job_id", jobId);
                    activity.startActivity(intent);
                }

                return unit;
            }
        }
    }
}
