package jobsearch2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;

import dropdown.DropdownTextView;

import model.SearchSuggestion;

/**
 * Type 0 treats the target as JobSearchActivity and handles a suggestion tap; other values treat
 * it as DropdownTextView and handle a dropdown item pick.
 */
public final class JobSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public JobSearchItemClickListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0:
                {
                    JobSearchActivity jobSearchActivity = (JobSearchActivity) this.target;
                    String name = ((SearchSuggestion) jobSearchActivity.suggestionAdapter.items.get(i)).name;
                    // Storing the suggestion in the filter before searching lets the search use
                    // it, not only the typed text.
                    jobSearchActivity.searchFilter.suggestion = (SearchSuggestion) jobSearchActivity.suggestionAdapter.items.get(i);
                    jobSearchActivity.searchText.setText(name);
                    // Puts the cursor after the filled-in text.
                    jobSearchActivity.searchText.setSelection(name.length());
                    jobSearchActivity.clearResults();
                    JobSearchActivity.searchJobs(jobSearchActivity, false);
                    return;
                }
            default:
                {
                    DropdownTextView textView = (DropdownTextView) this.target;
                    ListPopupWindow popup = textView.popup;
                    // A negative position means the current popup selection is used
                    textView.setText(DropdownTextView.selectionText(textView,
                            i < 0 ? !popup.mPopup.isShowing() ? null : popup.mDropDownList.getSelectedItem() : textView.getAdapter().getItem(i)),
                            false);
                    AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
                    if (onItemClickListener != null) {
                        // With no view or a negative position, the values forwarded come from the
                        // popup's current selection: -1 and Long.MIN_VALUE when it is closed.
                        if (view == null || i < 0) {
                            if (!popup.mPopup.isShowing()) {
                                view = null;
                            } else {
                                view = popup.mDropDownList.getSelectedView();
                            }
                            i = !popup.mPopup.isShowing() ? -1 : popup.mDropDownList.getSelectedItemPosition();
                            if (!popup.mPopup.isShowing()) {
                                j = Long.MIN_VALUE;
                            } else {
                                j = popup.mDropDownList.getSelectedItemId();
                            }
                        }
                        onItemClickListener.onItemClick(popup.mDropDownList, view, i, j);
                    }
                    // The popup is dismissed only after the listener is called, since the values
                    // above are read from it while it is still open.
                    popup.dismiss();
                    return;
                }
        }
    }
}
