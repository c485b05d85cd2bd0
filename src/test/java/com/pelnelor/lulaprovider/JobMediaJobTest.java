package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import app.ui.handlers.CheckboxPhotoViewHolder;

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;
import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.photo.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import photos.ListenerHolder;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** A job's HVAC units added with their details and photos (from its progress screen and its details), and the job's photos and videos, from the job details screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class JobMediaJobTest {
    @Test
    public void hvacUnitPhotoAndVideo() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.shows(details, "AC blowing warm air"));
            // Arrived at the job, its first unit is added from the progress screen's pending row:
            // its type and year, not turned on, a photo in each indoor section; saved at the stand-in.
            JobProgressActivity progress = JobSteps.travelAndArrive(details, 1);
            assertTrue(JobSteps.shows(progress, "HVAC info pending"));
            JobSteps.click(progress, "HVAC info pending");
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(progress); // the unit screens over it
            Intent next = JobSteps.addHvacUnit(JobSteps.open(HVACUnitDetailsScreen.class, JobSteps.nextScreen(progress)));
            // Done goes back to the progress screen, which has no pending row.
            assertEquals(JobProgressActivity.class.getName(), next.getComponent().getClassName());
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(progress);
            assertTrue(JobSteps.waitFor(() -> !ScreenPrinter.visibleTexts(progress).contains("HVAC info pending")));
            // The provider's photo and video of the job, uploaded as the job note screen sends them,
            // show in the job's details with the unit: a photo opens in the pager, a video is handed on to the player.
            upload(api, "image");
            upload(api, "video");
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.shows(details, "Central AC"));
            // A second unit, added from the details' heading, goes back to the details, which list both.
            JobSteps.click(details, "Add HVAC Details");
            JobDetailsActivity listing = JobSteps.open(JobDetailsActivity.class, JobSteps.addHvacUnit(JobSteps.open(HVACUnitDetailsScreen.class, JobSteps.nextScreen(details))));
            assertTrue(JobSteps.waitFor(() -> Collections.frequency(ScreenPrinter.visibleTexts(listing), "Central AC") == 2));
            details = listing;
            assertTrue(JobSteps.shows(details, "Your Photos (2)"));
            RecyclerView media = details.findViewById(R.id.id_service_details_photos_list);
            media.getChildAt(0).findViewById(R.id.id_photos_list_image).performClick();
            PhotosPagerActivity pager = JobSteps.open(PhotosPagerActivity.class, JobSteps.nextScreen(details));
            assertEquals(2, pager.viewPager.getAdapter().getCount());
            media.getChildAt(1).findViewById(R.id.id_photos_list_image).performClick();
            pager = JobSteps.open(PhotosPagerActivity.class, JobSteps.nextScreen(details));
            Intent player = JobSteps.nextScreen(pager);
            assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
            JobSteps.open(VideoPlayerActivity.class, player);
            // The unit can be edited: its Edit shows the three photos again.
            JobSteps.click(details, "Edit");
            HVACUnitDetailsScreen hvac = JobSteps.open(HVACUnitDetailsScreen.class, JobSteps.nextScreen(details));
            hvac.saveButton.performClick();
            SerialAndUnitPhotosScreen edit = JobSteps.open(SerialAndUnitPhotosScreen.class, JobSteps.nextScreen(hvac));
            CheckboxPhotoViewHolder shown = (CheckboxPhotoViewHolder) edit.recyclerView.findViewHolderForAdapterPosition(0);
            for (RecyclerView section : Arrays.asList(shown.getSerialPhotos(), shown.getWorkSpacePhotos(), shown.getFilterPhotos())) {
                assertTrue(JobSteps.waitFor(() -> ((ListenerHolder) section.getAdapter()).photos.size() == 1));
            }
        }
    }

    private static void upload(StubApi api, String type) throws Exception {
        String token = ApplicationProvider.getApplicationContext().getSharedPreferences("lula_provider_preference", 0)
                .getString("preference_login_token", "");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + api.port + "/pros-api/v1/jobs/image/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        String body = "--b\r\nContent-Disposition: form-data; name=\"job_id\"\r\n\r\n1003\r\n"
                + "--b\r\nContent-Disposition: form-data; name=\"media_type\"\r\n\r\n" + type + "\r\n"
                + "--b\r\nContent-Disposition: form-data; name=\"provider-job-media\"; filename=\"" + type + "\"\r\n\r\n"
                + type + "\r\n--b--\r\n";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
