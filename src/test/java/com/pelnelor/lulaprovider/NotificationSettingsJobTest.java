package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.profile.NotificationSettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notification settings: the switches show the account's choices; a change is kept. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsJobTest {
    @Test
    public void switchSmsOn() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            home.tabHost.setCurrentTab(4);
            StubApi.waitFor(() -> home.findViewById(R.id.id_settings_item_layout) != null);
            SettingsActivity settings = StubApi.open(home, R.id.id_settings_item_layout);
            NotificationSettingsActivity screen = StubApi.open(settings, R.id.id_notif_settings_text);
            StubApi.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue("push on", screen.pushNotifSwitch.isChecked());
            assertFalse("sms off", screen.smsSwitch.isChecked());

            screen.smsSwitch.performClick();
            StubApi.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Re-opened, the screen loads the profile again and shows the change.
            NotificationSettingsActivity reopened = StubApi.open(settings, R.id.id_notif_settings_text);
            StubApi.waitFor(() -> reopened.smsSwitch.isChecked());
            assertTrue("sms on", reopened.smsSwitch.isChecked());
            assertTrue("push on", reopened.pushNotifSwitch.isChecked());
        }
    }
}
