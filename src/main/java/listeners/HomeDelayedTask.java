/*
 * Runnable whose work depends on its mode. Mode 0 is one-off startup work: it requests a messaging
 * token if not yet registered, fetches the notification count and syncs account state. Mode 1
 * fetches the count and reposts the activity's notification refresh runnable; other modes sync
 * account state and repost the counts refresh runnable.
 */
package listeners;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;

import app.location.internal.ItemClickListener;

public final class HomeDelayedTask implements Runnable
{
    private final int mode;
    private final HomeActivity activity;

    public HomeDelayedTask(HomeActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        switch(mode)
        {
            case 0:
                // With no network the branch does nothing and delayHandler is left as it was.
                if(activity.checkNetwork(false))
                {
                    try
                    {
                        // The token is requested only while the stored flag is false; its result
                        // goes to an ItemClickListener built with 21 and the activity.
                        if(!activity.preferences.getBoolean("is_notification_registered", false))
                        {
                            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ItemClickListener(21, activity));
                        }
                        activity.fetchNotificationCount();
                        HomeActivity.syncAccountState(activity);
                    } catch(IllegalStateException ex)
                    {
                        ex.printStackTrace();
                    }

                    // Clearing pending posts of this task and nulling delayHandler ends the
                    // startup work; this runs even when the try block threw IllegalStateException.
                    activity.delayHandler.removeCallbacks(this);
                    activity.delayHandler = null;
                }
                break;
            case 1:
                activity.fetchNotificationCount();
                // 1000 * 60 = 60,000 ms, so the refresh repeats every minute.
                activity.refreshHandler.postDelayed(activity.refreshNotificationsRunnable, 1000 * 60);
                break;
            default:
                HomeActivity.syncAccountState(activity);
                // 1000 * 60 * 3 = 180,000 ms, so the sync repeats every three minutes.
                activity.refreshCountsHandler.postDelayed(activity.refreshCountsRunnable, 1000 * 60 * 3);
                break;
        }
    }
}
