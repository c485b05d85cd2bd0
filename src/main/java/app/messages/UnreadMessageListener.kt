package app.messages

import android.view.View
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView
import handlers.UnreadCountRunnable

/**
 * Told by the message banner when the job has more unread messages: kind 12 updates the job
 * progress screen's badge, kind 18 the job details screen's count, both on the UI thread.
 */
class UnreadMessageListener(val kind: Int, val target: Any) : NewMessageBannerView.OnUnreadMessageReceived {

    override fun onUnreadMessageReceived(unreadCount: Int) {
        when (kind) {
            18 -> {
                val activity = target as JobDetailsActivity
                activity.runOnUiThread(UnreadCountRunnable(activity, unreadCount, 1))
            }
            else -> {
                val activity = target as JobProgressActivity
                activity.runOnUiThread { activity.viewMessageNotification(unreadCount, View.GONE) }
            }
        }
    }
}
