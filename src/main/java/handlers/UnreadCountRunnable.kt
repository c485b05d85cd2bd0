package handlers

import android.view.View
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity

/**
 * Shows the count of unread messages on the job details screen (kind 1, the only kind built): the
 * count text appears with the number while it is above zero and is hidden at zero.
 */
class UnreadCountRunnable(val target: Any, val unreadCount: Int, val kind: Int) : Runnable {

    override fun run() {
        val activity = target as JobDetailsActivity
        val countText = activity.notificationCountText
        if (unreadCount > 0) {
            countText.text = unreadCount.toString()
            countText.visibility = View.VISIBLE
        } else {
            countText.visibility = View.GONE
        }
    }
}
