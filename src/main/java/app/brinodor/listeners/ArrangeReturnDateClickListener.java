/*
 * Handles the two buttons of the pause return-date screen, and the kind given at construction
 * picks the behaviour: 0 navigates back and any other value submits. On submit it logs an
 * analytics event when a paused job exists. If the "no" option is checked, it forwards the user to
 * the pause activity with the job id and origin flags copied from the current intent. Otherwise it
 * builds a JSON pause payload and hands it to the activity's status task fragment. It reads the
 * activity's pausedJob, noButton, pauseSubmitter and statusTaskFragment, so these must be set up
 * before a click arrives.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.view.View;

import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseArrangeReturnDateActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsEvent;
import app.util6.JobUtils;

public final class ArrangeReturnDateClickListener implements View.OnClickListener {
    public final JobPauseArrangeReturnDateActivity activity;
    /**
     * Kind 0 selects back navigation; every other value selects the submit behaviour.
     */
    public final int kind;

    public ArrangeReturnDateClickListener(JobPauseArrangeReturnDateActivity jobPauseArrangeReturnDateActivity, int i) {
        this.kind = i;
        this.activity = jobPauseArrangeReturnDateActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        JobPauseArrangeReturnDateActivity jobPauseArrangeReturnDateActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = JobPauseArrangeReturnDateActivity.DEFAULT_VALUE;
                jobPauseArrangeReturnDateActivity.navigateBack();
                return;
            default:
                int i3 = JobPauseArrangeReturnDateActivity.DEFAULT_VALUE;
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                if (jobPauseArrangeReturnDateActivity.pausedJob != null) {
                    AppContext.logEvent(JobUtils.createJobBundle(jobPauseArrangeReturnDateActivity.pausedJob.jobNumber), "PAUSE JOB SUBMIT BUTTON CLICKED");
                }
                // With "no" checked, no request is sent. The pause activity is started instead,
                // and it carries the extras only when the current intent has a bundle.
                if (jobPauseArrangeReturnDateActivity.noButton.isChecked()) {
                    Intent intent = new Intent(jobPauseArrangeReturnDateActivity, JobPauseActivity.class);
                    if (jobPauseArrangeReturnDateActivity.getIntent() != null && jobPauseArrangeReturnDateActivity.getIntent().getExtras() != null) {
                        // The job id falls back to -1 when the source bundle lacks the key, and
                        // the two boolean flags fall back to false.
                        intent.putExtra("intent_job_id", jobPauseArrangeReturnDateActivity.getIntent().getExtras().getLong("intent_job_id", -1L));
                        intent.putExtra("intent_is_from_job_progress", jobPauseArrangeReturnDateActivity.getIntent().getExtras().getBoolean("intent_is_from_job_progress"));
                        intent.putExtra("intent_is_from_job_detail", jobPauseArrangeReturnDateActivity.getIntent().getExtras().getBoolean("intent_is_from_job_detail"));
                    }
                    jobPauseArrangeReturnDateActivity.startActivity(intent);
                    return;
                } else if (jobPauseArrangeReturnDateActivity.pausedJob == null || !jobPauseArrangeReturnDateActivity.checkNetwork(true)) {
                    return;
                } else {
                    jobPauseArrangeReturnDateActivity.showProgress();
                    JSONObject jSONObject = new JSONObject();
                    // A JSONException stops filling the payload at the failing field, but the
                    // request below is still started with whatever fields were already put.
                    try {
                        jSONObject.put("job_id", jobPauseArrangeReturnDateActivity.pausedJob.updatedAt);
                        jSONObject.put("status", "paused");
                        JobUtils.putDeviceInfo(jobPauseArrangeReturnDateActivity, jSONObject);
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("label", jobPauseArrangeReturnDateActivity.pauseSubmitter.extras.label);
                        jSONObject2.put("slug", jobPauseArrangeReturnDateActivity.pauseSubmitter.extras.slug);
                        Boolean bool = jobPauseArrangeReturnDateActivity.pauseSubmitter.willReturnToday;
                        // When the submitter has no answer, will_return_today is left out of
                        // extras entirely rather than sent as false.
                        if (bool != null) {
                            jSONObject2.put("will_return_today", bool);
                        }
                        jSONObject.put("extras", jSONObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The "paused" status travels twice, once inside the payload and once as the
                    // submit argument.
                    jobPauseArrangeReturnDateActivity.statusTaskFragment.startJobSubmit(jobPauseArrangeReturnDateActivity.pausedJob, jSONObject, "paused");
                    return;
                }
        }
    }
}
