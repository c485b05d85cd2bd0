package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.profile.ChangePasswordActivity;
import com.pelnelor.lulaprovider.activities.profile.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change password: a wrong current password shows the stand-in's error; the right one changes it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {
    private static void submit(ChangePasswordActivity screen, String current, String next) {
        screen.currentPassText.setText(current);
        screen.newPassText.setText(next);
        screen.confirmPassText.setText(next);
        screen.findViewById(R.id.id_update_btn).performClick();
        StubApi.waitFor(() -> StubApi.dialogMessage() != null);
    }

    @Test
    public void changePassword() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            home.tabHost.setCurrentTab(4);
            StubApi.waitFor(() -> home.findViewById(R.id.id_settings_item_layout) != null);
            SettingsActivity settings = StubApi.open(home, R.id.id_settings_item_layout);
            ChangePasswordActivity screen = StubApi.open(settings, R.id.id_change_pass_text);

            submit(screen, "not-my-pass", "new-pass-1");
            assertEquals("The current password is incorrect.", StubApi.dialogMessage());
            assertFalse(screen.isFinishing());

            ChangePasswordActivity again = StubApi.open(settings, R.id.id_change_pass_text);
            submit(again, "stand-in-pass", "new-pass-1");
            assertEquals("Password changed.", StubApi.dialogMessage());
            // The stand-in now takes the new password at login, as a later sign-in shows.
            assertNotNull(LoginJobTest.signIn("pro@provider.example", "new-pass-1"));
        }
    }
}
