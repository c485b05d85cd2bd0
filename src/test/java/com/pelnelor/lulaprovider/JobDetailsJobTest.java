package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Open a job: its details (title, place) and its appliance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class JobDetailsJobTest {
    @Test
    public void openJobShowsItAndItsAppliance() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "Dryer not heating"));
            assertTrue(JobSteps.shows(details, "77 Congress Ave"));
            // The appliance row opens the appliance screen for the job's category.
            details.openApplianceDetails(1, -1L, false);
            Intent next = JobSteps.nextScreen(details);
            assertEquals(ApplianceDetailsActivity.class.getName(), next.getComponent().getClassName());
            ApplianceDetailsActivity appliance = JobSteps.open(ApplianceDetailsActivity.class, next);
            assertTrue(JobSteps.shows(appliance, "Select appliance type"));
        }
    }
}
