package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.login.LoginActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign in: the login screen sends the account to the API stand-in and moves on to home. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /** Signs in on the login screen; returns the screen it moved on to, or null if it stayed. */
    static Intent signIn(String email, String password) throws Exception {
        StubApi.startProcess(RuntimeEnvironment.getApplication());
        // The program passes the splash screen first, which loads the app's state.
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameEditText.setText(email);
        login.passwordEditText.setText(password);
        shadowOf(login.getApplication()).clearNextStartedActivities();
        login.findViewById(R.id.id_signin_text).performClick();
        StubApi.waitFor(() -> login.isFinishing() || StubApi.dialogMessage() != null);
        return shadowOf(login).getNextStartedActivity();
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
    public void signInKeepsTheAccountsUserId() throws Exception {
        try (StubApi api = new StubApi()) {
            signIn("pro@provider.example", "stand-in-pass");
            assertEquals(501L, RuntimeEnvironment.getApplication()
                    .getSharedPreferences("lula_provider_preference", 0).getLong("preference_user_id", 0L));
        }
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheError() throws Exception {
        try (StubApi api = new StubApi()) {
            assertNull(signIn("pro@provider.example", "wrong"));
            assertEquals("These credentials do not match our records.", StubApi.dialogMessage());
        }
    }
}
