package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Payments: a closed job, opened from the closed list, shows its payout in its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class PaymentsJobTest {
    @Test
    public void closedJobShowsItsPayout() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            StubApi.waitFor(() -> AppContext.settings != null);
            home.tabHost.setCurrentTab(2);
            assertTrue(JobSteps.shows(home, "Garbage disposal jammed"));
            JobSteps.click(home, "Garbage disposal jammed");
            Intent next = JobSteps.nextScreen(home);
            assertEquals(JobDetailsActivity.class.getName(), next.getComponent().getClassName());
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, next);

            // The stand-in's payout of job 1006: labor 95.00 less a 9.50 job fee, 85.50 expected.
            assertTrue(JobSteps.shows(details, "Payout Info"));
            String texts = String.join("|", ScreenPrinter.visibleTexts(details));
            assertTrue(texts, texts.contains("Labor|$95.00"));
            assertTrue(texts, texts.contains("Job fee|-$9.50"));
            assertTrue(texts, texts.contains("$85.50"));
            assertTrue(texts, texts.contains("Your payout is expected on Dec 18, 2026."));
        }
    }
}
