package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.availability.model.Attachment;

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.photo.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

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
            // A photo opens in the pager; a video is handed on to the player.
            details.openPhotos(0, new ArrayList<>(Arrays.asList(media("image"))));
            PhotosPagerActivity pager = JobSteps.open(PhotosPagerActivity.class, JobSteps.nextScreen(details));
            assertEquals(1, pager.viewPager.getAdapter().getCount());
            details.openPhotos(0, new ArrayList<>(Arrays.asList(media("video"))));
            pager = JobSteps.open(PhotosPagerActivity.class, JobSteps.nextScreen(details));
            Intent player = JobSteps.nextScreen(pager);
            assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
            JobSteps.open(VideoPlayerActivity.class, player);
        }
    }

    private static Attachment media(String type) {
        Attachment media = new Attachment();
        media.mediaType = type;
        media.uuid = type + "-1";
        media.url = media.attachmentUrl = media.optimizedUrl = "https://media.example/" + type;
        return media;
    }
}
