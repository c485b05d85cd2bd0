package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;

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
                // Each row shows its job's number (the stand-in numbers them 1001.. in ALL_JOBS order).
                String number = "Job #" + (1001 + ALL_JOBS.indexOf(expected.get(0)));
                assertTrue(number, ScreenPrinter.visibleTexts(home).contains(number));
            }
        }
    }
}
