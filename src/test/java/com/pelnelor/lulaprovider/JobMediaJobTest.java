package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.photo.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A job's HVAC unit details and its photos and videos, opened from the job details screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class JobMediaJobTest {
    @Test
    public void hvacUnitPhotoAndVideo() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.shows(details, "AC blowing warm air"));
            details.openHvacDetails("Upstairs unit", false);
            HVACUnitDetailsScreen hvac = JobSteps.open(HVACUnitDetailsScreen.class, JobSteps.nextScreen(details));
            assertTrue(JobSteps.shows(hvac, "Can the unit be turned on?"));
            // The provider's photo and video of the job, uploaded as the job note screen sends them,
            // show in the job's details: a photo opens in the pager, a video is handed on to the player.
            upload(api, "image");
            upload(api, "video");
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1003L));
            assertTrue(JobSteps.shows(details, "Your Photos (2)"));
            RecyclerView photos = details.findViewById(R.id.id_service_details_photos_list);
            photos.getChildAt(0).findViewById(R.id.id_photos_list_image).performClick();
            PhotosPagerActivity pager = JobSteps.open(PhotosPagerActivity.class, JobSteps.nextScreen(details));
            assertEquals(2, pager.viewPager.getAdapter().getCount());
            photos.getChildAt(1).findViewById(R.id.id_photos_list_image).performClick();
            pager = JobSteps.open(PhotosPagerActivity.class, JobSteps.nextScreen(details));
            Intent player = JobSteps.nextScreen(pager);
            assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
            JobSteps.open(VideoPlayerActivity.class, player);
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
