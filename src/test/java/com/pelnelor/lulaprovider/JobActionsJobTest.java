package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseArrangeReturnDateActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A claimed job's actions: en route, arrive, start, pause, complete, close, cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class JobActionsJobTest {
    @Test
    public void enRouteThenArriveOpensProgress() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobEnRouteActivity enRoute = JobSteps.open(JobEnRouteActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.shows(enRoute, "AC blowing warm air"));
            enRoute.enrouteButton.performClick();
            JobSteps.confirmDialog();
            assertTrue(JobSteps.shows(enRoute, "enrouted"));
            enRoute.arrivedButton.performClick();
            Intent next = JobSteps.nextScreen(enRoute);
            assertEquals(JobProgressActivity.class.getName(), next.getComponent().getClassName());
            JobProgressActivity progress = JobSteps.open(JobProgressActivity.class, next);
            assertTrue(JobSteps.shows(progress, "Start"));
            progress.startButtonText.performClick();
            JobSteps.click(progress, "Start Timer");
            assertTrue(JobSteps.shows(progress, "Job in progress"));
        }
    }

    @Test
    public void pauseForPartsArrangesReturnDate() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobProgressActivity progress = JobSteps.open(JobProgressActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(progress, "Pause"));
            progress.pauseButton.performClick();
            Intent next = JobSteps.nextScreen(progress);
            assertEquals(JobPauseReasonActivity.class.getName(), next.getComponent().getClassName());
            JobPauseReasonActivity reason = JobSteps.open(JobPauseReasonActivity.class, next);
            assertTrue(JobSteps.shows(reason, "Parts needed"));
            JobSteps.click(reason, "Parts needed");
            reason.nextButton.performClick();
            next = JobSteps.nextScreen(reason);
            JobPauseArrangeReturnDateActivity returnDate = JobSteps.open(JobPauseArrangeReturnDateActivity.class, next);
            returnDate.noButton.performClick();
            returnDate.submitButton.performClick();
            next = JobSteps.nextScreen(returnDate);
            JobPauseActivity pause = JobSteps.open(JobPauseActivity.class, next);
            assertTrue(JobSteps.shows(pause, "Return Date"));
            JobSteps.click(pause, "Yes");
            assertTrue(pause.getSubmitButton().isEnabled());
            pause.getSubmitButton().performClick();
            // Paused at the stand-in: the progress screen that follows offers to resume.
            progress = JobSteps.open(JobProgressActivity.class, JobSteps.nextScreen(pause));
            assertTrue(JobSteps.shows(progress, "Resume"));
        }
    }

    @Test
    public void cancelClaimedJob() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.shows(details, "Cancel Job"));
            details.rightButton.performClick();
            JobCancelActivity cancel = JobSteps.open(JobCancelActivity.class, JobSteps.nextScreen(details));
            assertTrue(JobSteps.shows(cancel, "$25"));
            cancel.reasonEdit.setText("Customer rebooked with another company");
            cancel.findViewById(R.id.id_cancel_job_btn).performClick();
            JobSteps.click(cancel, "Cancel Job");
            assertTrue(JobSteps.waitFor(() -> "The job has been cancelled.".equals(StubApi.dialogMessage())));
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.shows(details, "Cancelled"));
        }
    }
}
