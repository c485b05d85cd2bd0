/*
 * Pull-to-refresh handler for the notifications list, which reloads from the first page when the
 * network check passes.
 */
package app.profile.listeners;

import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class NotificationsRefreshListener implements OnRefreshListener {
    public final NotificationsActivity activity;

    public NotificationsRefreshListener(NotificationsActivity notificationsActivity) {
        this.activity = notificationsActivity;
    }

    @Override // app.refresh.RefreshCallback
    public void onRefresh() {
        NotificationsActivity notificationsActivity = this.activity;
        // Paging is reset before fetching, so the reload starts over. When the network check
        // fails, the spinner is stopped here, because SwipeRefreshLayout keeps spinning until told
        // to stop.
        if (notificationsActivity.checkNetwork(true)) {
            notificationsActivity.initPagingState();
            notificationsActivity.fetchNotifications(Boolean.FALSE);
            return;
        }
        notificationsActivity.swipeLayout.setRefreshing(false);
    }
}
