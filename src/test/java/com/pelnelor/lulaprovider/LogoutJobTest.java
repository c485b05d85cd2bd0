package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.login.LoginActivity;
import com.pelnelor.lulaprovider.activities.profile.SettingsActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logout: Settings > Log Out > Yes goes back to login, and a new start no longer opens home. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
    @Test
    public void logoutReturnsToLogin() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            home.tabHost.setCurrentTab(4);
            StubApi.waitFor(() -> home.findViewById(R.id.id_settings_item_layout) != null);
            SettingsActivity settings = StubApi.open(home, R.id.id_settings_item_layout);
            settings.findViewById(R.id.id_logout_text).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StubApi.waitFor(settings::isFinishing);
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

            // The session is gone: a new start of the program does not open home.
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            Intent[] after = new Intent[1];
            StubApi.waitFor(() -> (after[0] = shadowOf(splash).getNextStartedActivity()) != null
                    && after[0].getComponent() != null);
            assertNotEquals(HomeActivity.class.getName(), after[0].getComponent().getClassName());
        }
    }
}
