package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity;
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexConfirmationActivity;
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Claim an offered job: pick one of the resident's offered slots and assign it to me. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ClaimJobTest {
    @Test
    public void claimOfferedJob() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = JobSteps.signInWithProfile(api);
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1001L));
            assertTrue(JobSteps.shows(details, "Claim Job"));
            details.rightButton.performClick();
            Intent next = JobSteps.nextScreen(details);
            assertEquals(MelriVexActivity.class.getName(), next.getComponent().getClassName());
            MelriVexActivity claim = JobSteps.open(MelriVexActivity.class, next);
            assertTrue(JobSteps.shows(claim, "Morning"));
            // The first offered day's morning, then the confirmation screen assigns it to me.
            JobSteps.click(claim, "Morning");
            claim.nextButton.performClick();
            next = JobSteps.nextScreen(claim);
            assertEquals(MelriVexConfirmationActivity.class.getName(), next.getComponent().getClassName());
            MelriVexConfirmationActivity confirm = JobSteps.open(MelriVexConfirmationActivity.class, next);
            assertTrue(JobSteps.shows(confirm, "Dana Reyes"));
            // The morning slot, 8 AM to noon where the job is, reads as such.
            assertTrue(JobSteps.shows(confirm, "8:00 AM - 12:00 PM"));
            JobSteps.click(confirm, "Dana Reyes");
            assertTrue(confirm.assignBtn.isEnabled());
            confirm.assignBtn.performClick();
            next = JobSteps.nextScreen(confirm);
            assertEquals(MelriVexSuccessActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(JobSteps.shows(JobSteps.open(MelriVexSuccessActivity.class, next), "8:00 AM - 12:00 PM"));
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1001L));
            assertTrue(JobSteps.shows(details, "Claimed"));
            // The claimed row shows the window that was picked.
            home.tabHost.setCurrentTab(1);
            StubApi.waitFor(() -> String.join("|", ScreenPrinter.visibleTexts(home)).contains(" - 8:00 AM - 12:00 PM"));
            assertTrue(ScreenPrinter.visibleTexts(home).toString(), String.join("|", ScreenPrinter.visibleTexts(home)).contains(" - 8:00 AM - 12:00 PM"));
        }
    }
}
