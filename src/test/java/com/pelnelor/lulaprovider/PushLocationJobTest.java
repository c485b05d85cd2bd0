package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.location.LocationResult;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.services.LulaFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** Push messages and location updates: the services that run without a screen. */
@RunWith(RobolectricTestRunner.class)
public class PushLocationJobTest {
    @Test
    public void jobPushPostsNotificationWhoseTapOpensTheJob() throws Exception {
        try (StubApi api = new StubApi()) {
            Context context = ApplicationProvider.getApplicationContext();
            StubApi.startProcess(context);
            api.signIn(context);
            LulaFirebaseMessagingService service = Robolectric.buildService(LulaFirebaseMessagingService.class).create().get();
            service.onMessageReceived(new RemoteMessage.Builder("provider@fcm")
                    .addData("type", "job").addData("id", "1004").addData("status", "started")
                    .addData("title", "Job update").addData("message", "Dryer not heating was updated").build());
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Job update", shadowOf(notification).getContentTitle().toString());
            // The tap starts the program (no screen is open), which signs in and opens the job.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
            Intent home = nextScreen(Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get());
            Intent job = nextScreen(Robolectric.buildActivity(HomeActivity.class, home).setup().get());
            assertEquals(JobDetailsActivity.class.getName(), job.getComponent().getClassName());
            assertEquals(1004L, job.getLongExtra("intent_job_id", -1));
        }
    }

    @Test
    public void pushWithoutATypeIsShownAsANotification() throws Exception {
        try (StubApi api = new StubApi()) {
            Context context = ApplicationProvider.getApplicationContext();
            StubApi.startProcess(context);
            api.signIn(context);
            LulaFirebaseMessagingService service = Robolectric.buildService(LulaFirebaseMessagingService.class).create().get();
            service.onMessageReceived(new RemoteMessage.Builder("provider@fcm")
                    .addData("title", "Welcome").addData("message", "New jobs are near you").build());
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("Welcome", shadowOf(shown.get(0)).getContentTitle().toString());
        }
    }

    @Test
    public void locationFixOfEnRouteJobReachesTheApiAndTheWorkerPings() throws Exception {
        try (StubApi api = new StubApi()) {
            Context context = ApplicationProvider.getApplicationContext();
            ActivityController<HomeActivity> home = signInWithJobEnRoute(api);
            String token = loginToken(context);
            Location fix = new Location("fused");
            fix.setLatitude(30.3);
            fix.setLongitude(-97.7);
            Intent result = new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                    LocationResult.create(List.of(fix)));
            home.get().createLocationPendingIntent().send(context, 0, result);
            String[] body = {""};
            JobSteps.waitFor(() -> (body[0] = call(api, token, "GET", "/pros-api/v1/jobs/1003", null)).contains("\"latitude\":30.3"));
            assertTrue(body[0], body[0].contains("\"latitude\":30.3"));
            // The location worker that home starts, four seconds on, pings the API: only with the
            // device id, which the profile then shows with the last ping.
            JobSteps.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return (body[0] = call(api, token, "GET", "/pros-api/v1/profile", null)).contains("last_ping");
            });
            assertTrue(body[0], body[0].contains("\"last_ping\":{"));
            home.pause().stop().destroy();
        }
    }

    @Test
    public void batchOfLocationFixesSendsTheNewestOne() throws Exception {
        try (StubApi api = new StubApi()) {
            Context context = ApplicationProvider.getApplicationContext();
            ActivityController<HomeActivity> home = signInWithJobEnRoute(api);
            String token = loginToken(context);
            // Two fixes in one delivery, the older first: the job gets the newer.
            Location older = new Location("fused"), newer = new Location("fused");
            older.setLatitude(30.1);
            older.setLongitude(-97.9);
            newer.setLatitude(30.3);
            newer.setLongitude(-97.7);
            Intent result = new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                    LocationResult.create(List.of(older, newer)));
            home.get().createLocationPendingIntent().send(context, 0, result);
            String[] body = {""};
            JobSteps.waitFor(() -> (body[0] = call(api, token, "GET", "/pros-api/v1/jobs/1003", null)).matches("(?s).*\"latitude\":30\\.[13]\\b.*"));
            assertTrue(body[0], body[0].contains("\"latitude\":30.3"));
            home.pause().stop().destroy();
        }
    }

    /**
     * Signed in on the login screen, which keeps the device id that the login answers; then a job
     * on its way (as Start Travel leaves it), opened in the en route screen from the claimed list:
     * it is the current job while it loads.
     */
    private static ActivityController<HomeActivity> signInWithJobEnRoute(StubApi api) throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                LoginJobTest.signIn("pro@provider.example", "stand-in-pass")).setup();
        JobSteps.waitFor(() -> AppContext.settings != null);
        call(api, loginToken(ApplicationProvider.getApplicationContext()), "PUT", "/pros-api/v1/jobs/1003", "{\"status\":\"enrouted\"}");
        JobSteps.open(JobEnRouteActivity.class, new Intent().putExtra("intent_job_id", 1003L));
        JobSteps.waitFor(() -> AppContext.currentJob != null && "enrouted".equals(AppContext.currentJob.jobNote));
        return home;
    }

    static String loginToken(Context context) {
        return context.getSharedPreferences("lula_provider_preference", 0).getString("preference_login_token", "");
    }

    private static Intent nextScreen(Activity screen) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(screen.getClass().getSimpleName() + " did not move on", next);
        return next;
    }

    static String call(StubApi api, String token, String method, String path, String json) {
        try {
            return send(api, token, method, path, json);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String send(StubApi api, String token, String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + api.port + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
