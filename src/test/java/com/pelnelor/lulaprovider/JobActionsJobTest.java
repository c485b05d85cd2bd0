package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import app.pusher.DebouncedClickListener;
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;
import com.pelnelor.lulaprovider.activities.brinodor.AdditionalWorkActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonEntryActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.CloseJobActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseArrangeReturnDateActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** A claimed job's actions: en route, arrive, start, pause, resume, update price, complete, additional work, close, cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class JobActionsJobTest {
    @Test
    public void enRouteFromDetailsThenPauseForWeather() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = JobSteps.signInWithProfile(api);
            // The claimed list shows each job's status; a claimed job opens its details.
            home.tabHost.setCurrentTab(1);
            assertTrue(JobSteps.shows(home, "In Progress"));
            JobSteps.click(home, "AC blowing warm air");
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, JobSteps.nextScreen(home));
            assertTrue(JobSteps.shows(details, "Start Travel"));
            JobProgressActivity progress = JobSteps.travelAndArrive(details, 1);
            assertTrue(JobSteps.shows(progress, "Start"));
            progress.startButtonText.performClick();
            JobSteps.click(progress, "Start Timer");
            assertTrue(JobSteps.shows(progress, "Job in progress"));
            // No HVAC unit yet: the popup's Add HVAC Details, the "HVAC info pending" row and Close Job each open the unit screen.
            JobSteps.click(progress, "Add HVAC Details");
            assertEquals(HVACUnitDetailsScreen.class.getName(), JobSteps.nextScreen(progress).getComponent().getClassName());
            assertTrue(JobSteps.shows(progress, "HVAC info pending"));
            JobSteps.click(progress, "HVAC info pending");
            assertEquals(HVACUnitDetailsScreen.class.getName(), JobSteps.nextScreen(progress).getComponent().getClassName());
            JobSteps.click(progress, "Close Job");
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(progress); // the unit screens over it
            Intent next = JobSteps.addHvacUnit(JobSteps.open(HVACUnitDetailsScreen.class, JobSteps.nextScreen(progress)), true);
            // The unit, which can be turned on, saved through its three screens, Done goes on to the close
            // screen; its Back, the unit screens gone, brings the progress screen back (clear top) and
            // finishes; the progress screen has no pending row, and its Close Job goes on to the close screen.
            assertEquals(CloseJobActivity.class.getName(), next.getComponent().getClassName());
            CloseJobActivity close = JobSteps.open(CloseJobActivity.class, next);
            close.findViewById(R.id.id_back_btn).performClick();
            Intent back = JobSteps.nextScreen(close);
            assertEquals(JobProgressActivity.class.getName(), back.getComponent().getClassName());
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(close.isFinishing());
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(progress);
            JobProgressActivity working = progress;
            assertTrue(JobSteps.waitFor(() -> !ScreenPrinter.visibleTexts(working).contains("HVAC info pending")));
            assertTrue(JobSteps.shows(progress, "Job in progress"));
            JobSteps.click(progress, "Close Job");
            next = JobSteps.nextScreen(progress);
            assertEquals(CloseJobActivity.class.getName(), next.getComponent().getClassName());
            // There Build Quote Only, confirmed in its popup, opens Build Quote, whose Back, as the close
            // screen's, goes back to the progress screen.
            close = JobSteps.open(CloseJobActivity.class, next);
            JobSteps.click(close, "Build Quote Only");
            JobSteps.click(close, "Build Quote Only"); // the popup's
            AddQuoteActivity quote = JobSteps.open(AddQuoteActivity.class, JobSteps.nextScreen(close));
            assertTrue(JobSteps.waitFor(() -> quote.viewModel.job.title != null));
            shadowOf(quote).clearNextStartedActivities(); // only what its Back starts is read below
            quote.findViewById(R.id.id_back_view).performClick();
            next = JobSteps.nextScreen(quote);
            assertEquals(JobProgressActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(quote.isFinishing());
            // Paused for the weather with the reason typed: the stand-in keeps it, the progress shows it.
            progress.pauseButton.performClick();
            JobPauseReasonActivity reason = JobSteps.open(JobPauseReasonActivity.class, JobSteps.nextScreen(progress));
            assertTrue(JobSteps.shows(reason, "Weather"));
            JobSteps.click(reason, "Weather");
            reason.nextButton.performClick();
            JobPauseReasonEntryActivity entry = JobSteps.open(JobPauseReasonEntryActivity.class, JobSteps.nextScreen(reason));
            entry.reasonEditText.setText("Heavy rain, the roof is unsafe");
            entry.nextButton.performClick();
            JobPauseActivity pause = JobSteps.open(JobPauseActivity.class, JobSteps.nextScreen(entry));
            pickDate(pause, 1);
            pause.getSubmitButton().performClick();
            progress = JobSteps.open(JobProgressActivity.class, JobSteps.nextScreen(pause));
            assertTrue(JobSteps.shows(progress, "Resume"));
            assertTrue(keptJob(api, 1003).contains("\"notes\":\"Heavy rain, the roof is unsafe\""));
        }
    }

    @Test
    public void pauseForPartsWithReturnDateThenResume() throws Exception {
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
            // Nothing answered yet: the button shows disabled, and a tap on it pauses nothing;
            // arranged with the tenant, it is enabled.
            TextView submit = pause.getSubmitButton();
            assertFalse(submit.isEnabled());
            assertEquals("Pause", submit.getText().toString());
            submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(keptJob(api, 1004).contains("\"paused_job_logs\":[]"));
            JobSteps.click(pause, "Yes");
            assertTrue(JobSteps.waitFor(submit::isEnabled));
            // Not arranged with the tenant: the parts' arrival, then the return date a day later;
            // the answer shows as chosen, each date row its own title and date.
            JobSteps.click(pause, "No");
            pickDate(pause, 1);
            pickDate(pause, 2);
            RecyclerView rows = pause.getEstimatedRecyclerView();
            assertTrue(JobSteps.waitFor(() -> ((RadioButton) rows.getChildAt(0).findViewById(R.id.id_no_button)).isChecked()));
            List<String> days = pause.getViewModel().dayLabels;
            assertEquals("Parts Arrival Date", ((TextView) rows.getChildAt(1).findViewById(R.id.id_title_text)).getText().toString());
            assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.id_value_text)).getText().toString().startsWith(days.get(0) + ", "));
            assertEquals("Return Date", ((TextView) rows.getChildAt(2).findViewById(R.id.id_title_text)).getText().toString());
            assertTrue(((TextView) rows.getChildAt(2).findViewById(R.id.id_value_text)).getText().toString().startsWith(days.get(1) + ", "));
            assertTrue(pause.getSubmitButton().isEnabled());
            pause.getSubmitButton().performClick();
            // Paused at the stand-in with the dates: the progress screen shows them and offers to resume.
            progress = JobSteps.open(JobProgressActivity.class, JobSteps.nextScreen(pause));
            assertTrue(JobSteps.shows(progress, "Resume"));
            String kept = keptJob(api, 1004);
            assertTrue(kept, kept.contains("\"part_arrival_start_date\":\"20") && kept.contains("\"action_start_date\":\"20"));
            // The paused job's details offer Resume; resumed there, the job is at work again.
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "Resume"));
            details.resumeButton.performClick();
            assertTrue(JobSteps.waitFor(() -> "timer-started".equals(details.viewModel.job.lastEventType)));
            JobDetailsActivity resumed = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(resumed, "Pause"));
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
            // The reason typed is kept with the job.
            assertEquals("Customer rebooked with another company", details.viewModel.job.cancellationReason);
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
            // No HVAC unit saved: the close screen's Back only goes back, starting no other screen; Close Job opens it again.
            shadowOf(close.getApplication()).clearNextStartedActivities();
            close.findViewById(R.id.id_back_btn).performClick();
            assertTrue("the close screen's Back did not finish it", JobSteps.waitFor(close::isFinishing));
            assertNull(shadowOf(close).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DebouncedClickListener.DEBOUNCE_INTERVAL_MS)); // a later tap: Close Job ignores a double tap
            JobSteps.click(progress, "Close Job");
            close = JobSteps.open(CloseJobActivity.class, JobSteps.nextScreen(progress));
            close.findViewById(R.id.id_close_btn).performClick();
            // The closing summary: the note, whether the issue is resolved, two before and then two after
            // photos, one gallery pick each: each shows in its row as it comes in, with its section's count,
            // and reaches the stand-in once.
            AddJobNoteActivity note = JobSteps.open(AddJobNoteActivity.class, JobSteps.nextScreen(close));
            assertTrue(JobSteps.shows(note, "Upload Photos"));
            // Next reads on Skip's plain fill, not green: grey while off, green once the note is in.
            assertEquals(((GradientDrawable) note.skipButton.getBackground()).getColors()[0], ((GradientDrawable) note.nextButton.getBackground()).getColor().getDefaultColor());
            assertEquals("Next", note.nextButton.getText().toString());
            assertEquals(note.getColor(R.color.color_C8C8C8), note.nextButton.getCurrentTextColor());
            ((EditText) note.findViewById(R.id.id_note_edit_text)).setText("Replaced the heating element.");
            assertEquals(note.getColor(R.color.colorPrimary), note.nextButton.getCurrentTextColor());
            JobSteps.click(note, "Yes");
            for (int photo = 0; photo < 4; photo++) {
                int row = photo < 2 ? 6 : 10, shown = photo % 2 + 1;
                note.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.id_upload_pic_button).performClick();
                note.photoPicker.getContentView().findViewById(R.id.id_gallery_select_layout).performClick();
                Intent pick = JobSteps.nextIntent(note, Intent.ACTION_GET_CONTENT);
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(note); // the gallery over the screen
                shadowOf(note).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(JobSteps.photo(note))));
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(note);
                assertTrue(JobSteps.waitFor(() -> notePhotos(note, row) == shown));
            }
            String sent = new JSONObject(keptJob(api, 1004)).getJSONArray("attachments").toString();
            assertEquals(sent, 2, sent.split("\"media_source\":\"provider-before-job-media\"").length - 1);
            assertEquals(sent, 2, sent.split("\"media_source\":\"provider-job-media\"").length - 1);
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
            // The work closed out, the summary offers parts and labor: added, then updated.
            updateParts(summary, "Add Parts and Labor", "Thermal fuse", "1435");
            // The part by the name typed and its amount, in the section that now offers an update.
            assertTrue(JobSteps.shows(summary, "Thermal fuse|$14.35"));
            assertTrue(JobSteps.shows(summary, "Update Parts and Labor"));
            JobSteps.click(summary, "Next ($164.35)");
            JobScoreActivity score = JobSteps.open(JobScoreActivity.class, JobSteps.nextScreen(summary));
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.clickCompose(score, "Process Payment")));
            // Uploads of the job still pending (an earlier test's, in a full run) hold payment back 10 s.
            assertTrue(JobSteps.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return shadowOf(score).peekNextStartedActivity() != null;
            }));
            JobCompletePaymentActivity payment = JobSteps.open(JobCompletePaymentActivity.class, JobSteps.nextScreen(score));
            assertTrue(JobSteps.shows(payment, "Job Closed"));
            // Additional work reported: a note and two photos from the gallery, taken by the stand-in.
            StubApi.waitFor(() -> shadowOf(payment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_report_btn) != null);
            JobSteps.click(payment, "Report Additional Work");
            AdditionalWorkActivity work = JobSteps.open(AdditionalWorkActivity.class, JobSteps.nextScreen(payment));
            RecyclerView workRows = work.findViewById(R.id.id_work_recyclerView);
            ((EditText) workRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_note_edit_text)).setText("The vent duct is crushed behind the dryer.");
            workRows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.id_upload_pic_button).performClick();
            work.viewModel.photoDialog.getContentView().findViewById(R.id.id_gallery_select_layout).performClick();
            Intent pickTwo = JobSteps.nextIntent(work, Intent.ACTION_GET_CONTENT);
            Intent picked = new Intent();
            picked.setClipData(ClipData.newRawUri("photos", Uri.fromFile(JobSteps.photo(work))));
            picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(JobSteps.photo(work))));
            shadowOf(work).receiveResult(pickTwo, Activity.RESULT_OK, picked);
            assertTrue(JobSteps.waitFor(() -> work.viewModel.existingAttachments.size() == 2 && work.nextButton.isEnabled()));
            work.nextButton.performClick();
            // The stand-in took it: the "Report Submitted" notice shows.
            assertTrue(JobSteps.waitFor(() -> {
                PopupWindow notice = shadowOf(work.getApplication()).getLatestPopupWindow();
                return notice != null && notice.isShowing() && notice.getContentView().findViewById(R.id.id_exit_btn) != null;
            }));
            // The stand-in took the completion: the job, opened again, is completed.
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "Completed"));
        }
    }

    @Test
    public void additionalWorkPhotoUploadEndsItsProgress() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            AdditionalWorkActivity work = JobSteps.open(AdditionalWorkActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            RecyclerView workRows = work.findViewById(R.id.id_work_recyclerView);
            workRows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.id_upload_pic_button).performClick();
            work.viewModel.photoDialog.getContentView().findViewById(R.id.id_gallery_select_layout).performClick();
            Intent pick = JobSteps.nextIntent(work, Intent.ACTION_GET_CONTENT);
            shadowOf(work).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(JobSteps.photo(work))));
            assertTrue(JobSteps.waitFor(() -> work.viewModel.existingAttachments.size() == 1));
            // One photo picked, below the limit, and it is in: the upload's progress is gone.
            assertTrue(JobSteps.waitFor(() -> !work.loadingDialog.isShowing()));
        }
    }

    @Test
    public void completingAJobNotStartedIsRefused() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = JobSteps.signInWithProfile(api);
            JobSummaryActivity summary = JobSteps.open(JobSummaryActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.waitFor(() -> summary.processPaymentButton.isShown()));
            // The price row shows the job's price and opens the price update; the two parts set there reach the stand-in.
            assertTrue(JobSteps.shows(summary, "Service|$320.00"));
            updateParts(summary, "Service", "Condenser fan motor", "9500", "Run capacitor", "2210");
            assertTrue(JobSteps.shows(summary, "Next ($437.10)"));
            // The price screen, opened again, shows what the pro earns of the updated $437.10: $393.39.
            JobSteps.click(summary, "Service");
            assertTrue(JobSteps.shows(JobSteps.open(JobUpdatePriceActivity.class, JobSteps.nextScreen(summary)), "$393.39"));
            // The job's search row shows the updated price too (its service and both parts).
            JobSearchActivity search = StubApi.open(home, R.id.id_search_icon_layout);
            search.searchText.setText("1003");
            search.searchText.onEditorAction(EditorInfo.IME_ACTION_GO);
            assertTrue(JobSteps.shows(search, "$437.10"));
            summary.processPaymentButton.performClick();
            JobScoreActivity score = JobSteps.open(JobScoreActivity.class, JobSteps.nextScreen(summary));
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.clickCompose(score, "Process Payment")));
            // The stand-in refuses the completion (the job is only claimed): the error shows, no payment.
            assertTrue(JobSteps.waitFor(() -> "The job can't move from claimed to completed.".equals(StubApi.dialogMessage())));
            assertFalse(score.isFinishing());
        }
    }

    /** Picks on the pause screen's date row (its position in the list) the first time of the offered day row - 1. */
    private static void pickDate(JobPauseActivity pause, int row) throws InterruptedException {
        assertTrue(JobSteps.waitFor(() -> pause.getViewModel().timings != null));
        pause.getEstimatedRecyclerView().findViewHolderForAdapterPosition(row).itemView.performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.id_date_picker)).setValue(row - 1);
        JobSteps.click(pause, "Done");
    }

    /**
     * The photos that the note screen's photo row (6 before, 10 after) shows, when its section's header (5, 9) counts as many
     * and the header above it (4, 8) shows no count.
     */
    private static int notePhotos(AddJobNoteActivity note, int row) {
        int shown = ((RecyclerView) note.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.id_task_pictures_list)).getChildCount();
        TextView count = note.recyclerView.findViewHolderForAdapterPosition(row - 1).itemView.findViewById(R.id.id_photo_count_text);
        TextView above = note.recyclerView.findViewHolderForAdapterPosition(row - 2).itemView.findViewById(R.id.id_photo_count_text);
        return shown == 0 || count.isShown() && count.getText().toString().equals(String.valueOf(shown)) && !above.isShown() ? shown : -1;
    }

    /** The job as the stand-in keeps it (its JSON). */
    private static String keptJob(StubApi api, long id) throws Exception {
        String token = ApplicationProvider.getApplicationContext().getSharedPreferences("lula_provider_preference", 0)
                .getString("preference_login_token", null);
        return PushLocationJobTest.call(api, token, "GET", "/pros-api/v1/jobs/" + id, null);
    }

    /**
     * Opens the price update from the summary's row, types each part's name and price in cents
     * (each part after the first on a row of its own, through Add Extra Fee), confirms and hands the result back.
     */
    private static void updateParts(JobSummaryActivity summary, String row, String... namesAndCents) throws Exception {
        JobSteps.click(summary, row);
        Intent priceIntent = JobSteps.nextScreen(summary);
        JobUpdatePriceActivity prices = JobSteps.open(JobUpdatePriceActivity.class, priceIntent);
        RecyclerView rows = prices.findViewById(R.id.id_job_items_recyclerview);
        for (int part = 0; part < namesAndCents.length / 2; part++) {
            int count = part + 1;
            if (part > 0) prices.updatePriceExtraButton.performClick();
            assertTrue(JobSteps.waitFor(() -> rows.getChildCount() >= count));
            ((EditText) rows.getChildAt(part).findViewById(R.id.id_job_item_name_text)).setText(namesAndCents[2 * part]);
            ((EditText) rows.getChildAt(part).findViewById(R.id.id_update_price_text)).setText(namesAndCents[2 * part + 1]);
        }
        prices.findViewById(R.id.id_confirm_btn).performClick();
        assertTrue(JobSteps.waitFor(prices::isFinishing));
        JobSteps.returnResult(summary, priceIntent, prices);
    }
}
