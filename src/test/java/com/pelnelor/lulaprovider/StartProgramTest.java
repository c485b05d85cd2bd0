package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelnelor.lulaprovider.activities.login.LoginActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashIntroActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start command: launches the manifest's launcher under Robolectric with the application class,
 * prints what each screen shows as the program moves on, and saves a PNG of each under
 * target/screens/. With no stored session the splash screen moves on to the login screen, through
 * the intro that a first launch shows once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgramTest {
    @Test
    public void splashMovesOnToLoginWithoutSession() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ScreenPrinter.print(splash, "1-splash");
        // The splash animation runs 6 s before it moves on when no session is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash screen did not move on", next);
        assertEquals(SplashIntroActivity.class.getName(), next.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(SplashIntroActivity.class, next).setup().get();
        ScreenPrinter.print(intro, "2-intro");
        intro.findViewById(R.id.id_get_started_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(intro).getNextStartedActivity();
        assertNotNull("the intro did not move on", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ScreenPrinter.print(login, "3-login");
    }
}
