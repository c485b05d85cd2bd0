package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Search jobs: from the requests list's search, a job number lists that job; an unknown one none. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Test
    public void searchByJobNumber() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            StubApi.waitFor(() -> home.findViewById(R.id.id_search_icon_layout) != null);
            JobSearchActivity search = StubApi.open(home, R.id.id_search_icon_layout);

            search.searchText.setText("1003");
            search.searchText.onEditorAction(EditorInfo.IME_ACTION_GO);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(search).contains("AC blowing warm air"));
            List<String> texts = ScreenPrinter.visibleTexts(search);
            assertTrue(texts.toString(), texts.contains("AC blowing warm air"));
            assertTrue(texts.toString(), !texts.contains("Dryer not heating"));

            JobSearchActivity none = StubApi.open(home, R.id.id_search_icon_layout);
            none.searchText.setText("99999");
            none.searchText.onEditorAction(EditorInfo.IME_ACTION_GO);
            String empty = none.getString(R.string.job_list_empty);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(none).contains(empty));
            texts = ScreenPrinter.visibleTexts(none);
            assertTrue(texts.toString(), texts.contains(empty));
            assertEquals(0, none.jobAdapter.getItemCount());
        }
    }
}
