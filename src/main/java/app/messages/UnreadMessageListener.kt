package app.messages

import android.view.View
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView

/**
 * Told by the message banner when the job has more unread messages (kind 12, the only kind built):
 * the job progress screen's badge is updated with the new count on the UI thread.
 */
class UnreadMessageListener(val kind: Int, val target: Any) : NewMessageBannerView.OnUnreadMessageReceived {

    override fun onUnreadMessageReceived(unreadCount: Int) {
        val activity = target as JobProgressActivity
        activity.runOnUiThread { activity.viewMessageNotification(unreadCount, View.GONE) }
    }
}
