package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.availability.model.Attachment;
import app.config.FeatureFlags;

import com.google.android.gms.location.LocationResult;
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.CloseJobActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.ScheduleJobActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity;
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexConfirmationActivity;
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexSuccessActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Open a job: its details (title, place, distance, drive time, NTE), its schedule, its appliance and its HVAC unit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class JobDetailsJobTest {
    @Test
    public void detailsShowDistanceDriveTimeAndNte() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = JobSteps.signInWithProfile(api);
            // A location fix, as the fused provider hands it to the app.
            Location fix = new Location("fused");
            fix.setLatitude(30.3);
            fix.setLongitude(-97.7);
            home.createLocationPendingIntent().send(home, 0, new Intent().putExtra(
                    "com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(List.of(fix))));
            assertTrue(JobSteps.waitFor(() -> AppContext.currentLatitude != null));
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1001L));
            assertTrue(JobSteps.shows(details, "NTE of $185.00"));
            // By road from the fix to the job, as the Distance Matrix answers.
            assertTrue(JobSteps.shows(details, "Estimated distance 5.4mi (10min drive)"));
        }
    }

    @Test
    public void scheduleBackButtonLeavesTheSchedule() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1007L));
            assertTrue(JobSteps.shows(details, "Schedule"));
            details.submitQuoteButton.performClick();
            ScheduleJobActivity schedule = JobSteps.open(ScheduleJobActivity.class, JobSteps.nextScreen(details));
            // The bottom bar's Back is on before any slot is picked, and leaves the schedule.
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.clickLastCompose(schedule, "Back")));
            assertTrue(JobSteps.waitFor(schedule::isFinishing));
        }
    }

    @Test
    public void scheduleJobFromQuoteShowsItsTime() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1007L));
            assertTrue(JobSteps.shows(details, "Schedule"));
            details.submitQuoteButton.performClick();
            ScheduleJobActivity schedule = JobSteps.open(ScheduleJobActivity.class, JobSteps.nextScreen(details));
            // The picker offers the days with free slots; Done takes the first day's first slot.
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.clickCompose(schedule, "Select Date")));
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.clickComposeInDialog("Done")));
            assertTrue(JobSteps.waitFor(() -> !ScreenPrinter.composeTexts(schedule).contains("Select Date")));
            String picked = ScreenPrinter.composeTexts(schedule).get(3);
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.clickCompose(schedule, "Schedule")));
            // The stand-in took the time: the app confirms it (over the details, which reload behind).
            String slot = picked.substring(picked.lastIndexOf(", "));
            AlertDialog[] confirm = new AlertDialog[1];
            assertTrue(JobSteps.waitFor(() -> (confirm[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof AlertDialog && d.isShowing() && ((TextView) d.findViewById(android.R.id.message))
                            .getText().toString().endsWith(slot)).findFirst().orElse(null)) != null));
            confirm[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(JobSteps.waitFor(schedule::isFinishing));
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1007L));
            assertTrue(JobSteps.shows(details, "Time Left"));
            List<String> texts = ScreenPrinter.visibleTexts(details);
            assertTrue(texts.toString(), texts.get(texts.indexOf("Time Left") - 1).matches("[0-9]+hr [0-9]+min") && !texts.contains("Schedule"));
        }
    }

    @Test
    public void timeLeftRunsToSevenInTheEveningWhereTheJobIs() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            // The started job has no time window: its time left runs to 19:00 today in its own
            // time zone (America/Chicago), whatever the device's.
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "Time Left"));
            List<String> texts = ScreenPrinter.visibleTexts(details);
            String shown = texts.get(texts.indexOf("Time Left") - 1);
            assertTrue(shown, shown.equals(timeLeftUntilSeven(0)) || shown.equals(timeLeftUntilSeven(1)));
        }
    }

    @Test
    public void closedJobShowsTheTimeItTook() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            // The stand-in's to-be-billed job 1006 was worked 1500 seconds.
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1006L));
            assertTrue(JobSteps.shows(details, "Time Taken|25 minutes"));
        }
    }

    /** "Xhr Ymin" from the minute that began minutesAgo minutes ago to 19:00 that day in Chicago. */
    private static String timeLeftUntilSeven(int minutesAgo) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("America/Chicago")).truncatedTo(ChronoUnit.MINUTES).minusMinutes(minutesAgo);
        long gap = Duration.between(now, now.withHour(19).withMinute(0)).toMinutes();
        return (gap / 60) + "hr " + (Math.abs(gap) % 60) + "min";
    }

    @Test
    public void applianceDetailsAreFilledAndSaved() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "|Dryer|2015|"));
            // The appliance row's Edit opens the appliance with its type and built year; edited
            // twice (the second time with the photos that the first save kept), it saves each time.
            for (String type : new String[] {"Washer", "Dryer"}) {
                JobSteps.click(details, "Edit");
                ApplianceDetailsActivity appliance = JobSteps.open(ApplianceDetailsActivity.class, JobSteps.nextScreen(details));
                assertTrue(JobSteps.shows(appliance, "2015"));
                // The type picker offers the job's appliance types: Dryer, Washer.
                appliance.applianceTypeView.performClick();
                Dialog picker = ShadowDialog.getLatestDialog();
                ((NumberPicker) picker.findViewById(R.id.id_time_picker)).setValue(type.equals("Washer") ? 1 : 0);
                picker.findViewById(R.id.id_done_btn).performClick();
                assertEquals(type, appliance.applianceTypeView.getText().toString());
                appliance.saveButton.performClick();
                assertTrue(JobSteps.waitFor(appliance::isFinishing));
                details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
                assertTrue(JobSteps.shows(details, "|" + type + "|2015|"));
            }
        }
    }

    @Test
    public void appliancePhotoFromTheGalleryIsShownSavedAndShownAgain() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = JobSteps.signInWithProfile(api);
            FeatureFlags.enabled = true; // set by the splash screen
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "|Dryer|2015|"));
            JobSteps.click(details, "Edit");
            ApplianceDetailsActivity appliance = JobSteps.open(ApplianceDetailsActivity.class, JobSteps.nextScreen(details));
            assertTrue(JobSteps.shows(appliance, "2015"));
            // A gallery photo added to the appliance's photos (beside the one it has) shows on the screen.
            CountDownLatch held = JobSteps.holdUploads(home);
            addGalleryPhoto(appliance, 4);
            assertTrue(JobSteps.waitFor(() -> photos(appliance, 5) == 2));
            // Saved at once, while it is still uploading, it is saved with the appliance: once
            // uploaded, the stand-in has it (by the app's media id) on the appliance's attachments.
            Attachment added = appliance.viewModel.serialPhotos.getValue().get(1);
            appliance.saveButton.performClick();
            StubApi.waitFor(appliance::isFinishing);
            assertTrue(appliance.isFinishing());
            // The details, open behind, show it in their upload bar while it goes up, and no more once it is up.
            View uploadBar = details.getMediaProgressView().getMainView();
            StubApi.waitFor(uploadBar::isShown);
            assertTrue(uploadBar.isShown());
            held.countDown();
            StubApi.waitFor(() -> saved(api, appliance).contains(added.uuid));
            assertTrue(saved(api, appliance), saved(api, appliance).contains(added.uuid));
            StubApi.waitFor(() -> !uploadBar.isShown());
            assertFalse(uploadBar.isShown());
            // Reopened, the appliance shows it again.
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "|Dryer|2015|"));
            JobSteps.click(details, "Edit");
            ApplianceDetailsActivity reopened = JobSteps.open(ApplianceDetailsActivity.class, JobSteps.nextScreen(details));
            assertTrue(JobSteps.waitFor(() -> photos(reopened, 5) == 2));
            // The details, reopened once the photo is up (linked to the job, status 3), show no upload bar, not "0/1".
            TextView bar = details.getMediaProgressView().getProgressText();
            assertEquals(bar.getText().toString(), View.GONE, details.getMediaProgressView().getMainView().getVisibility());
            // One more photo there: the appliance's bar shows it while it goes up, the first one as up
            // (linked, status 3, or not), and goes away once it is up.
            held = JobSteps.holdUploads(home);
            addGalleryPhoto(reopened, 4);
            View applianceBar = reopened.mediaProgressView.getMainView();
            StubApi.waitFor(applianceBar::isShown);
            String shown = reopened.mediaProgressView.getProgressText().getText().toString();
            assertTrue(shown, shown.equals("0/1") || shown.equals("1/2"));
            held.countDown();
            StubApi.waitFor(() -> !applianceBar.isShown());
            assertFalse(reopened.mediaProgressView.getProgressText().getText().toString(), applianceBar.isShown());
        }
    }

    @Test
    public void newApplianceIsAddedFromTheProgressScreen() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = JobSteps.signInWithProfile(api);
            FeatureFlags.enabled = true; // set by the splash screen
            // The offered Refrigerator job (no appliance yet): claimed for its first morning, en route, arrived, started.
            assertTrue(JobSteps.shows(home, "Refrigerator not cooling"));
            JobSteps.click(home, "Refrigerator not cooling");
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, JobSteps.nextScreen(home));
            assertTrue(JobSteps.shows(details, "Claim Job"));
            details.rightButton.performClick();
            MelriVexActivity claim = JobSteps.open(MelriVexActivity.class, JobSteps.nextScreen(details));
            assertTrue(JobSteps.shows(claim, "Morning"));
            JobSteps.click(claim, "Morning");
            claim.nextButton.performClick();
            MelriVexConfirmationActivity confirm = JobSteps.open(MelriVexConfirmationActivity.class, JobSteps.nextScreen(claim));
            assertTrue(JobSteps.shows(confirm, "Dana Reyes"));
            JobSteps.click(confirm, "Dana Reyes");
            confirm.assignBtn.performClick();
            assertTrue(JobSteps.shows(JobSteps.open(MelriVexSuccessActivity.class, JobSteps.nextScreen(confirm)), "8:00 AM"));
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1001L));
            assertTrue(JobSteps.shows(details, "Start Travel"));
            JobProgressActivity progress = JobSteps.travelAndArrive(details, 2); // over six hours before the visit: go anyway
            assertTrue(JobSteps.shows(progress, "Start"));
            progress.startButtonText.performClick();
            JobSteps.click(progress, "Start Timer");
            assertTrue(JobSteps.shows(progress, "Job in progress"));
            // Its appliance is owed: Close Job and the pending row each open the appliance screen for a new appliance.
            assertTrue(JobSteps.shows(progress, "Appliance info pending"));
            JobSteps.click(progress, "Close Job");
            ApplianceDetailsActivity appliance = JobSteps.open(ApplianceDetailsActivity.class, JobSteps.nextScreen(progress));
            assertTrue(JobSteps.shows(appliance, "Save & Close"));
            assertEquals("", appliance.applianceTypeView.getText().toString() + appliance.builtYearView.getText());
            appliance.findViewById(R.id.id_back_view).performClick();
            JobSteps.click(progress, "Appliance info pending");
            ApplianceDetailsActivity fresh = JobSteps.open(ApplianceDetailsActivity.class, JobSteps.nextScreen(progress));
            assertTrue(JobSteps.shows(fresh, "Continue"));
            // A type, a year and a photo of each kind: the bar shows them while they go up.
            fresh.applianceTypeView.performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ((NumberPicker) picker.findViewById(R.id.id_time_picker)).setValue(2);
            picker.findViewById(R.id.id_done_btn).performClick();
            fresh.builtYearView.performClick();
            Dialog years = ShadowDialog.getLatestDialog();
            ((NumberPicker) years.findViewById(R.id.id_date_picker)).setValue(2018);
            years.findViewById(R.id.id_done_btn).performClick();
            CountDownLatch held = JobSteps.holdUploads(home);
            addGalleryPhoto(fresh, 4);
            assertTrue(JobSteps.waitFor(() -> photos(fresh, 5) == 1));
            addGalleryPhoto(fresh, 1);
            assertTrue(JobSteps.waitFor(() -> photos(fresh, 2) == 1));
            View freshBar = fresh.mediaProgressView.getMainView();
            StubApi.waitFor(freshBar::isShown);
            assertTrue(freshBar.isShown());
            Attachment photo = fresh.viewModel.serialPhotos.getValue().get(0), label = fresh.viewModel.appliancePhotos.getValue().get(0);
            // Saved while the photos still go up: the popup, headed for the appliance category, offers
            // another appliance, or Done; then the photos arrive.
            fresh.saveButton.performClick();
            assertTrue(JobSteps.waitFor(() -> shadowOf(fresh.getApplication()).getLatestPopupWindow() != null
                    && shadowOf(fresh.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_done) != null));
            TextView heading = shadowOf(fresh.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_title);
            assertEquals("Appliance Added Successfully", heading.getText().toString());
            JobSteps.click(fresh, "Done");
            held.countDown();
            StubApi.waitFor(() -> saved(api, fresh).contains(photo.uuid) && saved(api, fresh).contains(label.uuid));
            assertTrue(JobSteps.waitFor(fresh::isFinishing));
            // Back on the progress screen the row is gone and Close Job goes on to the note.
            progress = JobSteps.open(JobProgressActivity.class, progress.getIntent());
            assertTrue(JobSteps.shows(progress, "Refrigerator not cooling"));
            assertFalse(ScreenPrinter.visibleTexts(progress).contains("Appliance info pending"));
            JobSteps.click(progress, "Close Job");
            CloseJobActivity close = JobSteps.open(CloseJobActivity.class, JobSteps.nextScreen(progress));
            close.findViewById(R.id.id_close_btn).performClick();
            assertTrue(JobSteps.shows(JobSteps.open(AddJobNoteActivity.class, JobSteps.nextScreen(close)), "Upload Photos"));
            // The details list it; the stand-in holds it once, with both photos.
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1001L));
            assertTrue(JobSteps.shows(details, "|Refrigerator|2018|"));
            assertEquals(1, new JSONObject(api.get(details, "/jobs/1001/location-appliances")).getJSONArray("data").length());
            assertTrue(saved(api, fresh), saved(api, fresh).contains(photo.uuid) && saved(api, fresh).contains(label.uuid));
        }
    }

    @Test
    public void hvacUnitTypeIsKeptWhenTheScreenTurns() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.shows(details, "AC blowing warm air"));
            JobProgressActivity progress = JobSteps.travelAndArrive(details, 1);
            assertTrue(JobSteps.shows(progress, "HVAC info pending"));
            JobSteps.click(progress, "HVAC info pending");
            Intent next = JobSteps.nextScreen(progress);
            next.setClass(progress, HVACUnitDetailsScreen.class);
            ActivityController<HVACUnitDetailsScreen> unit = Robolectric.buildActivity(HVACUnitDetailsScreen.class, next).setup();
            assertTrue(JobSteps.shows(unit.get(), "Can the unit be turned on?"));
            // A new unit's type is picked, then the device turns: the screen comes back with it.
            unit.get().recyclerView.getChildAt(0).findViewById(R.id.id_select_type_layout).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.id_done_btn).performClick();
            assertTrue(JobSteps.shows(unit.get(), "Central AC"));
            unit.recreate();
            assertTrue(JobSteps.shows(unit.get(), "Central AC"));
        }
    }

    /** Adds a gallery photo through the upload button at row (1: the details' serial image, 4: the appliance photos), as the picker does. */
    private static void addGalleryPhoto(ApplianceDetailsActivity appliance, int row) throws Exception {
        appliance.photosList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.id_photos_upload_btn).performClick();
        appliance.mediaPicker.getContentView().findViewById(R.id.id_gallery_select_layout).performClick();
        Intent pick = JobSteps.nextIntent(appliance, Intent.ACTION_GET_CONTENT);
        shadowOf(appliance).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(JobSteps.photo(appliance))));
    }

    /** The photos that the stand-in has on the job's first appliance: its own, then its attributes'. */
    private static String saved(StubApi api, ApplianceDetailsActivity appliance) {
        try {
            JSONObject kept = new JSONObject(api.get(appliance, "/jobs/" + appliance.getIntent().getLongExtra("intent_job_id", -1)
                    + "/location-appliances")).getJSONArray("data").getJSONObject(0);
            StringBuilder photos = new StringBuilder(kept.getJSONArray("attachments").toString());
            JSONArray attributes = kept.getJSONArray("location_appliance_attributes");
            for (int i = 0; i < attributes.length(); i++) {
                photos.append(attributes.getJSONObject(i).optJSONArray("attachments"));
            }
            return photos.toString();
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The photos that the appliance screen shows in its photo row at position (2: the serial image, 5: the appliance photos). */
    private static int photos(ApplianceDetailsActivity appliance, int position) {
        RecyclerView.ViewHolder row = appliance.photosList.findViewHolderForAdapterPosition(position);
        return row == null ? -1 : ((RecyclerView) row.itemView.findViewById(R.id.id_serial_photos_list)).getChildCount();
    }
}
