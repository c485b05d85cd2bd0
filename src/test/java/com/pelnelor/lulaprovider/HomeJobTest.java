package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;

import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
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
        List<String> shown = rows(home);
        shown.sort(null);
        return shown;
    }

    /** The job rows shown, in their order. */
    private static List<String> rows(HomeActivity home) {
        List<String> shown = new ArrayList<>(ScreenPrinter.visibleTexts(home));
        shown.retainAll(ALL_JOBS);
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
            // A quoted row shows its job's price: Water heater pilot out's $410.
            home.tabHost.setCurrentTab(3);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(home).contains("$410.00"));
            assertTrue(ScreenPrinter.visibleTexts(home).toString(), ScreenPrinter.visibleTexts(home).contains("$410.00"));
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
            HomeActivity home = JobSteps.signInWithProfile(api);
            StubApi.waitFor(() -> badge(home.getClaimedTabView()).equals("4"));
            assertEquals("2", badge(home.getRequestsTabView()));
            assertEquals("4", badge(home.getClaimedTabView()));

            // The closed job's details (with its payout), then the quoted job's: none of the payout stays.
            home.tabHost.setCurrentTab(2);
            StubApi.waitFor(() -> jobsShown(home).contains("Garbage disposal jammed"));
            JobSteps.click(home, "Garbage disposal jammed");
            assertTrue(JobSteps.shows(JobSteps.open(JobDetailsActivity.class, JobSteps.nextScreen(home)), "Payout Info"));
            home.tabHost.setCurrentTab(3);
            StubApi.waitFor(() -> jobsShown(home).contains("Water heater pilot out"));
            JobSteps.click(home, "Water heater pilot out");
            Intent job = JobSteps.nextScreen(home);
            assertEquals(job.toString(), 1005L, job.getLongExtra("intent_job_id", 0));
            JobDetailsActivity quoted = JobSteps.open(JobDetailsActivity.class, job);
            assertTrue(JobSteps.shows(quoted, "Water heater pilot out"));
            assertFalse(ScreenPrinter.visibleTexts(quoted).toString(), ScreenPrinter.visibleTexts(quoted).contains("Payout Info"));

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

    /** A quoted job that the pro has reached opens the en route screen, as an en route one does. */
    @Test
    public void reachedQuotedRowOpensEnRoute() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = JobSteps.signInWithProfile(api);
            String token = PushLocationJobTest.loginToken(home);
            PushLocationJobTest.call(api, token, "POST", "/pros-api/v1/jobs/1003/build-quote", "{}");
            PushLocationJobTest.call(api, token, "PUT", "/pros-api/v1/jobs/1003", "{\"status\":\"reached\"}");
            home.tabHost.setCurrentTab(3);
            StubApi.waitFor(() -> jobsShown(home).contains("AC blowing warm air"));
            JobSteps.click(home, "AC blowing warm air");
            Intent job = JobSteps.nextScreen(home);
            assertEquals(JobEnRouteActivity.class.getName(), job.getComponent().getClassName());
            assertEquals(1003L, job.getLongExtra("intent_job_id", 0));
        }
    }

    private static void assertRows(HomeActivity home, String... order) throws Exception {
        StubApi.waitFor(() -> rows(home).equals(Arrays.asList(order)));
        assertEquals(Arrays.asList(order), rows(home));
    }

    /** Opens the list's filter screen and taps a sort option (Newest, Oldest, Closest) and Apply, or Reset (-1). */
    private static void sortOrReset(HomeActivity home, int sort) throws Exception {
        home.findViewById(R.id.id_sort_icon_layout).performClick();
        Intent started = JobSteps.nextScreen(home);
        JobsSearchFiltersActivity filters = JobSteps.open(JobsSearchFiltersActivity.class, started);
        if (sort < 0) {
            // Reset lists the filters again, once their options have come in.
            JobSteps.waitFor(() -> !filters.filtersOptionsMap.isEmpty());
            filters.findViewById(R.id.id_reset_btn).performClick();
        } else {
            filters.findViewById(R.id.id_sort_tag_btn).performClick();
            ((ListView) filters.sortLayout.getChildAt(0)).performItemClick(null, sort, sort);
            filters.findViewById(R.id.id_apply_btn).performClick();
        }
        JobSteps.returnResult(home, started, filters);
    }

    /** Each sort orders the claimed list its own way, Closest from the pro's last ping; Reset on Requests lists its jobs. */
    @Test
    public void sortOrdersAndRequestsReset() throws Exception {
        try (StubApi api = new StubApi()) {
            // Signed in on the login screen, which keeps the device id that the location worker pings with.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    LoginJobTest.signIn("pro@provider.example", "stand-in-pass")).setup().get();
            // The pro is at the dryer job (77 Congress Ave): the location worker pings that fix.
            Location fix = new Location("fused");
            fix.setLatitude(30.264);
            fix.setLongitude(-97.7441);
            home.createLocationPendingIntent().send(home, 0, new Intent().putExtra(
                    "com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(List.of(fix))));
            JobSteps.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                try {
                    return api.get(home, "/profile").contains("\"latitude\":30.264");
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            home.tabHost.setCurrentTab(1);
            // The claimed tab starts Oldest first (the earliest visit); then Newest; then Closest.
            String ac = "AC blowing warm air", dryer = "Dryer not heating", heater = "Water heater pilot out";
            assertRows(home, heater, dryer, ac);
            sortOrReset(home, 0);
            assertRows(home, ac, dryer, heater);
            sortOrReset(home, 2);
            assertRows(home, dryer, heater, ac);
            // Reset on the Requests filter clears it: the requests are listed, Newest first.
            home.tabHost.setCurrentTab(0);
            StubApi.waitFor(() -> rows(home).size() == 2);
            sortOrReset(home, -1);
            assertRows(home, "Dishwasher leaking", "Refrigerator not cooling");
        }
    }

    /** The on-call switch on the profile tab is sent, and the profile tab stays open as the tabs are rebuilt. */
    @Test
    public void onCallSwitchKeepsTheProfileTab() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            home.tabHost.setCurrentTab(4);
            StubApi.waitFor(() -> home.findViewById(R.id.id_on_call_switch) != null);
            home.findViewById(R.id.id_on_call_switch).performClick();
            StubApi.waitFor(() -> api.printed.stream().anyMatch(line -> line.startsWith("PUT /pros-api/v1/profile")));
            StubApi.waitFor(() -> home.tabHost.getCurrentTab() != 4);
            assertEquals("home_tab_profile", home.tabHost.getCurrentTabTag());
        }
    }
}
