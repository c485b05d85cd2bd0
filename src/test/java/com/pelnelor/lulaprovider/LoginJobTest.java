package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.login.LoginActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign in: the login screen sends the account to the API stand-in and moves on to home. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private LoginActivity login;

    private Intent signIn(String email, String password) throws Exception {
        StubApi.startProcess(RuntimeEnvironment.getApplication());
        // The program passes the splash screen first, which loads the app's state; the user has
        // allowed notifications there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameEditText.setText(email);
        login.passwordEditText.setText(password);
        login.findViewById(R.id.id_signin_text).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void signInWithTheAccountOpensHome() throws Exception {
        try (StubApi api = new StubApi()) {
            Intent next = signIn("pro@provider.example", "stand-in-pass");
            assertNotNull("login did not move on", next);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheError() throws Exception {
        try (StubApi api = new StubApi()) {
            assertNull(signIn("pro@provider.example", "wrong"));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("no error shown", dialog);
            TextView message = dialog.findViewById(android.R.id.message);
            assertTrue(message.getText().toString().contains("credentials do not match"));
        }
    }
}
