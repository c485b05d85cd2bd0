package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** Notifications: More > Notifications lists the stand-in's notifications; Mark All Read ticks them all. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {
    private static final List<String> MESSAGES = Arrays.asList("Refrigerator not cooling in Austin",
            "Dishwasher leaking at Rainey Tower", "Your quote for job 1005 was sent to the customer");

    private static int ticks(View view) {
        if (view.getId() == R.id.id_job_item_tick_image && view.getVisibility() == View.VISIBLE) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += ticks(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private static NotificationsActivity notifications(StubApi api) throws Exception {
        HomeActivity home = api.startSignedIn();
        home.tabHost.setCurrentTab(4);
        StubApi.waitFor(() -> home.findViewById(R.id.id_notification_item_layout) != null);
        return StubApi.open(home, R.id.id_notification_item_layout);
    }

    /** A tap on a notification opens its job, and the row shows it read at once. */
    @Test
    public void opensTheJobAndMarksItRead() throws Exception {
        try (StubApi api = new StubApi()) {
            NotificationsActivity notifications = notifications(api);
            assertTrue(JobSteps.shows(notifications, MESSAGES.get(0)));
            JobSteps.click(notifications, MESSAGES.get(0));
            Intent job = JobSteps.nextScreen(notifications);
            assertEquals(JobDetailsActivity.class.getName(), job.getComponent().getClassName());
            assertTrue(JobSteps.shows(JobSteps.open(JobDetailsActivity.class, job), "Refrigerator not cooling"));
            StubApi.waitFor(() -> ticks(notifications.notificationList) == 2);
            assertEquals("read after the tap", 2, ticks(notifications.notificationList));
        }
    }

    @Test
    public void listAndMarkAllRead() throws Exception {
        try (StubApi api = new StubApi()) {
            NotificationsActivity notifications = notifications(api);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(notifications).containsAll(MESSAGES));
            assertTrue(ScreenPrinter.visibleTexts(notifications).containsAll(MESSAGES));
            assertEquals("one read before", 1, ticks(notifications.notificationList));

            notifications.allReadButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StubApi.waitFor(() -> ticks(notifications.notificationList) == 3);
            assertEquals("all read after", 3, ticks(notifications.notificationList));
        }
    }
}
