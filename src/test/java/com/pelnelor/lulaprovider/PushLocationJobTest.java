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
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.services.LulaFirebaseMessagingService;

import app.availability.model.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
    public void locationFixOfEnRouteJobReachesTheApi() throws Exception {
        try (StubApi api = new StubApi()) {
            Context context = ApplicationProvider.getApplicationContext();
            StubApi.startProcess(context);
            String token = api.signIn(context);
            // The provider is on duty (the profile's switch); the splash screen loads the profile.
            call(api, token, "PUT", "/pros-api/v1/profile", "{\"active_status\":true}");
            Intent next = nextScreen(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            // The claimed list keeps the job that was opened, here one on its way, as the current one.
            Job job = new Job();
            job.id = 1003L;
            job.updatedAt = 1003L;
            job.jobNote = "enrouted";
            AppContext.currentJob = job;
            Location fix = new Location("fused");
            fix.setLatitude(30.3);
            fix.setLongitude(-97.7);
            Intent result = new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                    LocationResult.create(List.of(fix)));
            home.createLocationPendingIntent().send(context, 0, result);
            String body = "";
            for (int i = 0; i < 100 && !body.contains("30.3"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                body = call(api, token, "GET", "/pros-api/v1/jobs/1003", null);
            }
            assertTrue(body, body.contains("\"latitude\":30.3"));
        }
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

    static String call(StubApi api, String token, String method, String path, String json) throws Exception {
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
