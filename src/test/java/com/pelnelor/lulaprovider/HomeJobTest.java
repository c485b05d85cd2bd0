package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home's job lists: each tab lists the stand-in's jobs of that list, and only those. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeJobTest {
    private static final List<String> ALL_JOBS = Arrays.asList("Refrigerator not cooling", "Dishwasher leaking",
            "AC blowing warm air", "Dryer not heating", "Water heater pilot out", "Garbage disposal jammed");

    private static List<String> jobsShown(HomeActivity home) {
        List<String> shown = new ArrayList<>(ScreenPrinter.visibleTexts(home));
        shown.retainAll(ALL_JOBS);
        shown.sort(null);
        return shown;
    }

    @Test
    public void eachListShowsItsJobs() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            // Tabs in order: offered requests; claimed (claimed, in progress and quoted jobs);
            // closed; quoted.
            List<List<String>> lists = Arrays.asList(
                    Arrays.asList("Dishwasher leaking", "Refrigerator not cooling"),
                    Arrays.asList("AC blowing warm air", "Dryer not heating", "Water heater pilot out"),
                    Arrays.asList("Garbage disposal jammed"),
                    Arrays.asList("Water heater pilot out"));
            for (int tab = 0; tab < lists.size(); tab++) {
                home.tabHost.setCurrentTab(tab);
                List<String> expected = lists.get(tab);
                StubApi.waitFor(() -> jobsShown(home).equals(expected));
                assertEquals("tab " + tab, expected, jobsShown(home));
                assertTrue("tab " + tab, !"Not found.".equals(StubApi.dialogMessage()));
                // Each row shows its job's number (the stand-in numbers them 1001.. in ALL_JOBS order).
                String number = "Job #" + (1001 + ALL_JOBS.indexOf(expected.get(0)));
                assertTrue(number, ScreenPrinter.visibleTexts(home).contains(number));
            }
            // An offered row shows its job's price: Refrigerator not cooling's $185, Dishwasher leaking's $240.
            home.tabHost.setCurrentTab(0);
            List<String> prices = Arrays.asList("$185.00", "$240.00");
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(home).containsAll(prices));
            assertTrue(ScreenPrinter.visibleTexts(home).toString(), ScreenPrinter.visibleTexts(home).containsAll(prices));
            // A claimed row shows what the pro earns: AC blowing warm air's $320 less the job fee.
            home.tabHost.setCurrentTab(1);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(home).contains("$288.00"));
            assertTrue(ScreenPrinter.visibleTexts(home).toString(), ScreenPrinter.visibleTexts(home).contains("$288.00"));
        }
    }

    private static String badge(android.view.View tab) {
        TextView count = tab.findViewById(R.id.tab_item_notification_text);
        return count.getVisibility() == android.view.View.VISIBLE ? count.getText().toString() : "";
    }

    /** Badges count the open and claimed jobs; a Quotes row opens its job; a filter narrows a list. */
    @Test
    public void badgesQuotedRowAndFilter() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            StubApi.waitFor(() -> badge(home.getClaimedTabView()).equals("4"));
            assertEquals("2", badge(home.getRequestsTabView()));
            assertEquals("4", badge(home.getClaimedTabView()));

            home.tabHost.setCurrentTab(3);
            StubApi.waitFor(() -> jobsShown(home).contains("Water heater pilot out"));
            JobSteps.click(home, "Water heater pilot out");
            Intent job = JobSteps.nextScreen(home);
            assertEquals(job.toString(), 1005L, job.getLongExtra("intent_job_id", 0));

            // The claimed list's filter screen lists the stand-in's filters; one status is kept.
            home.tabHost.setCurrentTab(1);
            StubApi.waitFor(() -> jobsShown(home).size() == 3);
            home.findViewById(R.id.id_sort_icon_layout).performClick();
            Intent started = JobSteps.nextScreen(home);
            JobsSearchFiltersActivity filters = JobSteps.open(JobsSearchFiltersActivity.class, started);
            assertTrue(JobSteps.shows(filters, "In Progress"));
            assertTrue(ScreenPrinter.visibleTexts(filters).contains("Fleet Users"));
            JobSteps.click(filters, "In Progress");
            JobSteps.click(filters, "Apply");
            JobSteps.returnResult(home, started, filters);
            List<String> inProgress = Arrays.asList("Dryer not heating");
            StubApi.waitFor(() -> jobsShown(home).equals(inProgress));
            assertEquals(inProgress, jobsShown(home));
        }
    }
}
