/*
 * Forwards each tab change from the tab host to the activity's selectTab, passing the new tab's id
 * string unchanged.
 */
package listeners;

import android.widget.TabHost;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;

public final class HomeTabChangeListener implements TabHost.OnTabChangeListener
{
    private final HomeActivity activity;

    public HomeTabChangeListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId)
    {
        activity.selectTab(tabId);
    }
}
