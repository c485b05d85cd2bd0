package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.CloseJobActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseArrangeReturnDateActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A claimed job's actions: en route, arrive, start, pause, complete, close, cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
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
            // OK goes back to the claimed list, which no longer holds the job.
            JobSteps.confirmDialog();
            HomeActivity home = JobSteps.open(HomeActivity.class, JobSteps.nextScreen(cancel));
            assertTrue(JobSteps.shows(home, "Dryer not heating"));
            assertFalse(ScreenPrinter.visibleTexts(home).contains("AC blowing warm air"));
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.shows(details, "Cancelled"));
        }
    }

    @Test
    public void completeWithNoteAndPhotoThenClose() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobProgressActivity progress = JobSteps.open(JobProgressActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(progress, "Close Job"));
            JobSteps.click(progress, "Close Job");
            CloseJobActivity close = JobSteps.open(CloseJobActivity.class, JobSteps.nextScreen(progress));
            close.findViewById(R.id.id_close_btn).performClick();
            // The closing summary: the note, whether the issue is resolved, an after photo from the
            // gallery (uploaded to the stand-in and then listed).
            AddJobNoteActivity note = JobSteps.open(AddJobNoteActivity.class, JobSteps.nextScreen(close));
            assertTrue(JobSteps.shows(note, "Upload Photos"));
            ((EditText) note.findViewById(R.id.id_note_edit_text)).setText("Replaced the heating element.");
            JobSteps.click(note, "Yes");
            note.recyclerView.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.id_upload_pic_button).performClick();
            note.photoPicker.getContentView().findViewById(R.id.id_gallery_select_layout).performClick();
            Intent pick = JobSteps.nextIntent(note, Intent.ACTION_GET_CONTENT);
            shadowOf(note).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(JobSteps.photo(note))));
            assertTrue(JobSteps.waitFor(() -> note.viewModel.afterAttachments.size() == 1));
            note.nextButton.performClick();
            // The stand-in took the note: the rating follows, then the summary, score and payment.
            Intent rateIntent = JobSteps.nextScreen(note);
            RateCustomerActivity rate = JobSteps.open(RateCustomerActivity.class, rateIntent);
            rate.ratingBar.setRating(5);
            rate.findViewById(R.id.id_submit_btn).performClick();
            assertTrue(JobSteps.waitFor(rate::isFinishing));
            JobSteps.returnResult(note, rateIntent, rate);
            JobSummaryActivity summary = JobSteps.open(JobSummaryActivity.class, JobSteps.nextScreen(note));
            assertTrue(JobSteps.shows(summary, "Next ($150.00)"));
            JobSteps.click(summary, "Next ($150.00)");
            JobScoreActivity score = JobSteps.open(JobScoreActivity.class, JobSteps.nextScreen(summary));
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.clickCompose(score, "Process Payment")));
            JobCompletePaymentActivity payment = JobSteps.open(JobCompletePaymentActivity.class, JobSteps.nextScreen(score));
            assertTrue(JobSteps.shows(payment, "Job Closed"));
            // The stand-in took the completion: the job, opened again, is completed.
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "Completed"));
        }
    }

    @Test
    public void completingAJobNotStartedIsRefused() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobSummaryActivity summary = JobSteps.open(JobSummaryActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.waitFor(() -> summary.processPaymentButton.isShown()));
            summary.processPaymentButton.performClick();
            JobScoreActivity score = JobSteps.open(JobScoreActivity.class, JobSteps.nextScreen(summary));
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.clickCompose(score, "Process Payment")));
            // The stand-in refuses the completion (the job is only claimed): the error shows, no payment.
            assertTrue(JobSteps.waitFor(() -> "The job can't move from claimed to completed.".equals(StubApi.dialogMessage())));
            assertFalse(score.isFinishing());
        }
    }
}
