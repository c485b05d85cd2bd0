/*
 * Provides sort popups, a visibility toggle and a count badge for a screen hosted in a
 * BaseActivity. onAttach stores the activity as host and onDetach clears it. Each popup or network
 * method returns early while host is null. Both popup methods build a list over SortOptionAdapter.
 * Their row taps go through SortItemClickListener back to the onPrimarySortSelected and
 * onSecondarySortSelected hooks, which are empty here.
 */
package app.analytics;

import app.availability.model.Settings;
import app.dispatch.ViewInflater;
import app.media3.HalfScreenListView;
import app.util6.JobUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.ArrayList;

public class SortSheetFragment extends androidx.fragment.app.Fragment {
    public BaseActivity host;
    public SortOptionAdapter primaryAdapter;
    public SortOptionAdapter secondaryAdapter;
    public LinearLayout container;
    public CustomTextView badgeText;
    public LinearLayout badgeContainer;

    /**
     * Empty hook called with the tapped row index from the primary popup; subclasses can override
     * it.
     */
    public void onPrimarySortSelected(int index) {
    }

    public final void showPrimaryPopup(View anchor, ArrayList<String> options, int selectedIndex) {
        if (this.host == null) {
            return;
        }
        PopupWindow popup = new PopupWindow(this.host);
        HalfScreenListView listView = new HalfScreenListView(this.host);
        primaryAdapter = new SortOptionAdapter(this, this.host, options, options, selectedIndex);
        listView.setAdapter(this.primaryAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new SortItemClickListener(this, popup, 0));
        popup.setFocusable(true);
        // The primary popup takes 60 percent of the screen width, truncated to int: a display 1080
        // pixels wide gives 648.
        popup.setWidth((int) (((float) getResources().getDisplayMetrics().widthPixels) * 0.6f));
        // -2 is WRAP_CONTENT, so the popup height follows its list content.
        popup.setHeight(-2);
        popup.setBackgroundDrawable(this.host.getDrawable(R.color.colorPrimary_80per));
        // Being focusable and outside-touchable with a background set lets a tap outside the popup
        // dismiss it.
        popup.setOutsideTouchable(true);
        popup.setContentView(listView);
        // Drops the popup just below the anchor, shifted down by 8dp converted to pixels.
        popup.showAsDropDown(anchor, 0, (int) JobUtils.dpToPxWithResources(getResources(), 8.0f));
        this.primaryAdapter.notifyDataSetChanged();
    }

    public final void show() {
        // show and hide do nothing until container has been assigned; 0 is VISIBLE and 8 is GONE.
        if (this.container == null) {
            return;
        }
        this.container.setVisibility(0);
    }

    public final void hide() {
        if (this.container == null) {
            return;
        }
        this.container.setVisibility(8);
    }

    public void onSecondarySortSelected(int index) {
    }

    public final boolean isOnline(boolean showError) {
        if (this.host == null) {
            return false;
        }
        // Uses the active network's connected-or-connecting state, so a connection still being set
        // up counts as online, while having no active network counts as offline.
        NetworkInfo activeNetwork = ((ConnectivityManager) this.host.getSystemService("connectivity")).getActiveNetworkInfo();
        boolean isOnline = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (!isOnline && showError && this.host != null) {
            this.host.showErrorDialog(this.host.getResources().getString(R.string.alert_network_error), false);
        }
        return isOnline;
    }

    public final void showSortPopup(View anchor, ArrayList<String> options, int selectedIndex) {
        if (this.host == null) {
            return;
        }
        PopupWindow popup = new PopupWindow(this.host);
        HalfScreenListView listView = new HalfScreenListView(this.host);
        secondaryAdapter = new SortOptionAdapter(this, this.host, options, options, selectedIndex);
        listView.setAdapter(this.secondaryAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new SortItemClickListener(this, popup, 1));
        popup.setFocusable(true);
        // Unlike the primary popup, this one matches the anchor view's width and uses a white
        // background.
        popup.setWidth(anchor.getWidth());
        popup.setHeight(-2);
        popup.setBackgroundDrawable(this.host.getDrawable(R.color.white));
        popup.setOutsideTouchable(true);
        popup.setContentView(listView);
        popup.showAsDropDown(anchor, 0, (int) JobUtils.dpToPxWithResources(getResources(), 8.0f));
        this.secondaryAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the attaching context to be a BaseActivity and throws
        // ClassCastException otherwise.
        this.host = (BaseActivity) context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    public final void updateNotificationBadge() {
        if (this.badgeText == null || this.badgeContainer == null) {
            return;
        }
        Settings setting = AppContext.settings;
        // The badge shows AppContext.settings.sortOrder and is hidden when settings are missing or
        // the value is 0 or less.
        if (setting == null || setting.sortOrder <= 0) {
            this.badgeContainer.setVisibility(8);
            return;
        }
        this.badgeContainer.setVisibility(0);
        int val = AppContext.settings.sortOrder;
        // Values above 99 show the count-limit string instead of the number: 42 shows "42", while
        // 150 shows the limit text.
        if (val > 99) {
            ViewInflater.setTextResource(R.string.notification_count_limit, this.badgeText);
        } else {
            this.badgeText.setText(String.valueOf(val));
        }
    }
}
