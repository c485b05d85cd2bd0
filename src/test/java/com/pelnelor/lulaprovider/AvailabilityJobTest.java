package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import androidx.test.core.app.ApplicationProvider;

import com.pelnelor.lulaprovider.activities.additionalAvailability.AdditionalAvailabilitySuccessActivity;
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import app.availability.model.Job;
import app.availability.model.TimeInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Availability: the provider offers a date and time for a job; it reaches the API and shows again. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityJobTest {
    @Test
    public void offeredDateReachesTheApiAndShowsWhenReopened() throws Exception {
        try (StubApi api = new StubApi()) {
            RequestAdditionalAvailabilityActivity screen = openForJob(api);
            // Two windows of the last day offered (today's windows depend on the time of day):
            // its afternoon and its evening, each picked by its label as the user scrolls to it.
            for (String window : List.of("12:00 PM - 4:00 PM", "4:00 PM - 8:00 PM")) {
                screen.findViewById(R.id.add_availability).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Dialog picker = ShadowDialog.getLatestDialog();
                NumberPicker days = picker.findViewById(R.id.id_date_picker);
                days.setValue(days.getMaxValue());
                shadowOf(days).getOnValueChangeListener().onValueChange(days, 0, days.getMaxValue());
                NumberPicker times = picker.findViewById(R.id.id_time_picker);
                times.setValue(List.of(times.getDisplayedValues()).indexOf(window));
                picker.findViewById(R.id.id_done_btn).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<String> offered = ScreenPrinter.visibleTexts(screen);
            assertTrue(offered.toString(), offered.containsAll(List.of("12:00 PM - 4:00 PM", "4:00 PM - 8:00 PM")));
            screen.findViewById(R.id.id_submit).performClick();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            assertNotNull("submit did not move on", next);
            assertEquals(AdditionalAvailabilitySuccessActivity.class.getName(), next.getComponent().getClassName());
            // The success screen lists the windows sent.
            List<String> sent = ScreenPrinter.visibleTexts(Robolectric.buildActivity(AdditionalAvailabilitySuccessActivity.class, next).setup().get());
            assertTrue(sent.toString(), sent.containsAll(List.of("12:00 PM - 4:00 PM", "4:00 PM - 8:00 PM")));
            // Opened again, the screen lists the availability the API now holds.
            assertEquals(offered, ScreenPrinter.visibleTexts(open()));
        }
    }

    /** Today, listed first with the windows it has left, offers those times, as it does when scrolled back to. */
    @Test
    public void todayOffersItsWindowsLeft() throws Exception {
        try (StubApi api = new StubApi()) {
            RequestAdditionalAvailabilityActivity screen = openForJob(api);
            // As the API answers in the afternoon (today's windows depend on the time of day):
            // only today's last window is left.
            List<TimeInterval> left = screen.viewModel.getSchedule().done;
            if (left.size() > 1) {
                left.subList(0, left.size() - 1).clear();
            }
            screen.findViewById(R.id.add_availability).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog picker = ShadowDialog.getLatestDialog();
            NumberPicker days = picker.findViewById(R.id.id_date_picker);
            NumberPicker times = picker.findViewById(R.id.id_time_picker);
            List<String> shown = List.of(times.getDisplayedValues());
            days.setValue(1);
            shadowOf(days).getOnValueChangeListener().onValueChange(days, 0, 1);
            days.setValue(0);
            shadowOf(days).getOnValueChangeListener().onValueChange(days, 1, 0);
            assertEquals(List.of(times.getDisplayedValues()), shown);
        }
    }

    /** Signs in and opens the screen for job 1003, which the job details screen hands over as the selected job. */
    private static RequestAdditionalAvailabilityActivity openForJob(StubApi api) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        StubApi.startProcess(context);
        api.signIn(context);
        Job job = new Job();
        job.id = 1003L;
        job.updatedAt = 1003L;
        job.timezone = "America/Chicago";
        AppContext.selectedJob = job;
        return open();
    }

    private static RequestAdditionalAvailabilityActivity open() throws InterruptedException {
        RequestAdditionalAvailabilityActivity screen = Robolectric.buildActivity(RequestAdditionalAvailabilityActivity.class).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }
}
