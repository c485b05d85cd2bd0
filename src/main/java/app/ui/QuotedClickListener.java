/*
 * Handles taps on QuotedJobListFragment app bar controls by mode. Mode 0 opens notifications. Mode
 * 1 opens the filter screen for "quoted" jobs through activityLauncher. Mode 2 opens search. Any
 * other mode logs an analytics event and opens the store page in a web view.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsEvent;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.login.WebViewActivity;
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;
import com.pelnelor.lulaprovider.core.AppContext;

public final class QuotedClickListener implements View.OnClickListener {

    public final QuotedJobListFragment owner;
    public final int mode;

    public QuotedClickListener(QuotedJobListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.startActivity(new Intent(owner.getContext(), NotificationsActivity.class));
                break;
            case 1:
                Intent filterIntent = new Intent(owner.getContext(), JobsSearchFiltersActivity.class);
                filterIntent.putExtra("intent_job_search_type", "quoted");
                // Launched through the fragment's result launcher so the filter screen can report
                // back.
                owner.activityLauncher.launch(filterIntent);
                break;
            case 2:
                owner.startActivity(new Intent(owner.getContext(), JobSearchActivity.class));
                break;
            default:
                // The event is logged only while the fragment has a context.
                if (owner.getContext() != null) {
                    AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "SIBI_QUOTED_JOBS_APPBAR_ICON_CLICKED");
                }
                // The store title comes from R.string.store. It is passed to the web view together
                // with the load URL and a flag marking the visit as coming from appliances.
                String title = owner.getResources().getString(R.string.store);
                Intent webIntent = new Intent(owner.getContext(), WebViewActivity.class);
                webIntent.putExtra("intent_web_load_url", "https://storefronts.sibipro.com/STOREFRONT_ID");
                webIntent.putExtra("intent_web_load_title", title);
                webIntent.putExtra("intent_from_appliances", true);
                owner.startActivity(webIntent);
        }
    }
}
