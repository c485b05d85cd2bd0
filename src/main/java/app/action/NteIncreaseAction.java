/*
 * Click handler for the NTE increase request screen, built with the screen and a mode and run
 * through invoke, which returns Unit. It reads the current job from the screen's view model each
 * time it needs a field, picks the next screen from the mode and that job, and starts it with
 * Intent extras. Every extra taken from the job falls back to null when no job is set, so the
 * started screen may receive null extras.
 */
package app.action;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.onsiteApproval.NTEIncreaseRequestedActivity;
import com.pelnelor.lulaprovider.activities.onsiteApproval.OnsiteQuoteDecisionActivity;
import com.pelnelor.lulaprovider.activities.onsiteApproval.RequestNTEIncreaseActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;

import java.io.Serializable;

import app.availability.model.Job;

import app.util6.JobUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Actions of the NTE (Not To Exceed) increase request screen.
 * - Mode 0 opens AddQuoteActivity with the quote-only flag when the current job requires a quote,
 *   otherwise OnsiteQuoteDecisionActivity with the job id and job number.
 * - Any other mode opens NTEIncreaseRequestedActivity when a current job is set.
 */
public final class NteIncreaseAction implements Function0 {

    /**
     * Only 0 is tested; every other value, negative ones included, goes to the default branch.
     */
    public final int mode;
    /**
     * Serves both as the Intent context and as the source of the view model whose currentJob is
     * read.
     */
    public final RequestNTEIncreaseActivity activity;

    public NteIncreaseAction(RequestNTEIncreaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Every branch returns Unit; the only effect is starting at most one activity.
     */
    @Override
    public final Object invoke() {
        RequestNTEIncreaseActivity activity = this.activity;
        Unit unit = Unit.INSTANCE;
        String jobNumber = null;
        Serializable serializable = null;
        switch (mode) {
            case 0: {
                int flag = RequestNTEIncreaseActivity.DEFAULT_FLAG;

                // The branch choice rests on JobUtils.isQuoteJob for the current job value, which
                // is passed in without a null check here.
                if (JobUtils.isQuoteJob((Job) activity.getViewModel().currentJob.getValue())) {
                    Intent intent = new Intent(activity, AddQuoteActivity.class);
                    intent.putExtra("intent_onsite_approval", true);

                    Job value = (Job) activity.getViewModel().currentJob.getValue();
                    // The job's updatedAt, boxed as Long, is what goes under intent_job_id; with
                    // no job, serializable is still null at this point, so the extra is null.
                    intent.putExtra("intent_job_id", value != null ? Long.valueOf(value.updatedAt) : serializable);
                    intent.putExtra("intent_onsite_quote_only", true);

                    activity.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(activity, OnsiteQuoteDecisionActivity.class);
                    Job value2 = (Job) activity.getViewModel().currentJob.getValue();
                    intent2.putExtra("intent_job_id", value2 != null ? Long.valueOf(value2.updatedAt) : null);

                    Job value3 = (Job) activity.getViewModel().currentJob.getValue();
                    // When the job is missing, jobNumber stays null and intent_job_no is sent as
                    // null.
                    if (value3 != null) {
                        jobNumber = value3.referenceNumber;
                        serializable = jobNumber;
                    }
                    intent2.putExtra("intent_job_no", jobNumber);
                    activity.startActivity(intent2);
                }

                return unit;
            }

            default: {
                int flag = RequestNTEIncreaseActivity.DEFAULT_FLAG;
                // Without a current job nothing is started, so the tap has no effect.
                if (activity.getViewModel().currentJob.getValue() != null) {
                    Intent intent3 = new Intent(activity, NTEIncreaseRequestedActivity.class);
                    Job job1 = (Job) activity.getViewModel().currentJob.getValue();
                    // The job is read again after the check, and its updatedAt is sent as
                    // intent_job_id.
                    intent3.putExtra("intent_job_id", job1 != null ? Long.valueOf(job1.updatedAt) : serializable);

                    activity.startActivity(intent3);
                }
                return unit;
            }
        }
    }
}
