package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchTypeSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Search jobs: from the requests list's search, a job number lists that job; a second search, an
 * unknown one, search. A search type picked in the type picker is the next search's (an address, a
 * service category).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Test
    public void searchByJobNumber() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSearchActivity search = openSearch(api);

            search.searchText.setText("1003");
            search.searchText.onEditorAction(EditorInfo.IME_ACTION_GO);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(search).contains("AC blowing warm air"));
            List<String> texts = ScreenPrinter.visibleTexts(search);
            assertTrue(texts.toString(), texts.contains("AC blowing warm air"));
            assertTrue(texts.toString(), !texts.contains("Dryer not heating"));
            assertTrue(texts.toString(), texts.contains("$320.00")); // the claimed job's row shows its price

            // A second search on the same screen lists its own results: none.
            search.searchText.setText("99999");
            search.searchText.onEditorAction(EditorInfo.IME_ACTION_GO);
            String empty = search.getString(R.string.job_list_empty);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(search).contains(empty));
            texts = ScreenPrinter.visibleTexts(search);
            assertTrue(texts.toString(), texts.contains(empty));
            assertEquals(0, search.jobAdapter.getItemCount());
        }
    }

    @Test
    public void pickedSearchTypeIsUsed() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSearchActivity search = openSearch(api);
            pickSearchType(search, 2);
            assertEquals(search.getString(R.string.home_tab_search_address_hint), search.searchText.getHint().toString());

            // An address search lists the open requests (its first tab) there; a job-number one all jobs.
            search.searchText.setText("Austin");
            search.searchText.onEditorAction(EditorInfo.IME_ACTION_GO);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(search).contains("Refrigerator not cooling"));
            List<String> texts = ScreenPrinter.visibleTexts(search);
            assertTrue(texts.toString(), texts.contains("Dishwasher leaking"));
            assertTrue(texts.toString(), !texts.contains("Dryer not heating"));

            // A category search on the claimed tab lists that category's jobs: "hvac", the AC job.
            pickSearchType(search, 1);
            search.searchText.setText("hvac");
            search.claimedTab.performClick();
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(search).contains("AC blowing warm air"));
            texts = ScreenPrinter.visibleTexts(search);
            assertTrue(texts.toString(), texts.contains("AC blowing warm air"));
            assertTrue(texts.toString(), !texts.contains("Dryer not heating"));
        }
    }

    @Test
    public void addressOfTwoWordsIsSearchedWhole() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSearchActivity search = openSearch(api);
            pickSearchType(search, 2);

            search.searchText.setText("Austin TX 78701"); // city, state and zip code: the Rainey St request
            search.searchText.onEditorAction(EditorInfo.IME_ACTION_GO);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(search).contains("Dishwasher leaking"));
            List<String> texts = ScreenPrinter.visibleTexts(search);
            assertTrue(texts.toString(), texts.contains("Dishwasher leaking"));
            assertTrue(texts.toString(), !texts.contains("Refrigerator not cooling"));
        }
    }

    /** Signs in and opens the requests list's search. */
    private static JobSearchActivity openSearch(StubApi api) throws Exception {
        HomeActivity home = api.startSignedIn();
        StubApi.waitFor(() -> home.findViewById(R.id.id_search_icon_layout) != null);
        return StubApi.open(home, R.id.id_search_icon_layout);
    }

    /** Picks the search type at position (1: a service category, 2: an address) in the type picker. */
    private static void pickSearchType(JobSearchActivity search, int position) throws Exception {
        search.findViewById(R.id.id_more_button).performClick();
        Intent started = JobSteps.nextScreen(search);
        JobSearchTypeSelectActivity picker = JobSteps.open(JobSearchTypeSelectActivity.class, started);
        assertTrue(JobSteps.shows(picker, "Address"));
        ((ListView) picker.listLayout.getChildAt(0)).performItemClick(null, position, position);
        picker.findViewById(R.id.id_done_btn).performClick();
        JobSteps.returnResult(search, started, picker);
    }
}
