/*
 * Defers an int-driven UI update or callback. Each instance stores a kind code, an int and a
 * target object, and run() casts the target according to the kind: kind 5 updates a message
 * banner's badge and texts, kind 8 shows or hides a job screen's notification count, kind 9 sets
 * an adapter selection, and any other kind passes the int to an IntConsumer. The caller must pair
 * each kind with a target of the matching type, or the cast in run() throws ClassCastException.
 */
package app.recorder;

import app.dispatch.ViewInflater;

import android.view.View;
import android.widget.TextView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView;

import java.util.function.IntConsumer;

/**
 * Runnable that hands an int value to a target object; the kind selects which target and action apply.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    /**
     * Always sets kind 5, so the target is always handled by the banner branch.
     */
    public DispatchRunnable(int n, NewMessageBannerView newMessageBannerView) {
        this.kind = 5;
        this.value = n;
        this.target = newMessageBannerView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                int n = this.value;
                NewMessageBannerView view = (NewMessageBannerView) this.target;
                // A count of zero hides the badge (8 is View.GONE); any other value makes it
                // visible (0 is View.VISIBLE) and fills both texts.
                if (n == 0) {
                    view.badgeView.setVisibility(8);
                } else {
                    View badgeView = view.badgeView;
                    TextView countText = view.countText;
                    TextView messageText = view.messageText;
                    badgeView.setVisibility(0);
                    // Counts above 99 show the limit string instead of the number. For example,
                    // 150 puts the limit string in the badge and the limit string, a space and the
                    // plural label in the message.
                    if (n > 99) {
                        countText.setText(app.resources.StringResolver.getInstance().getString(R.string.notification_count_limit));
                        messageText.setText(app.resources.StringResolver.getInstance().getString(R.string.notification_count_limit) + " "
                                + app.resources.StringResolver.getInstance().getString(R.string.new_messages));
                    } else {
                        countText.setText(String.valueOf(n));
                        // Only counts of 2 to 99 get the number with the plural label, e.g. 5
                        // gives "5 " plus that label; a count of 1 uses the singular string alone.
                        if (n > 1) {
                            messageText.setText(n + " " + app.resources.StringResolver.getInstance().getString(R.string.new_messages));
                        } else {
                            messageText.setText(app.resources.StringResolver.getInstance().getString(R.string.new_message));
                        }
                    }
                }
                return;
            }
            case 8: {
                JobProgressActivity activity = (JobProgressActivity) this.target;
                int n = this.value;
                // Both views are hidden first and re-shown only when n is positive, so zero or
                // negative counts leave them hidden.
                activity.notificationCountLayout.setVisibility(8);
                activity.notificationCountText.setVisibility(8);
                if (n > 0) {
                    activity.notificationCountLayout.setVisibility(0);
                    activity.notificationCountText.setVisibility(0);
                    if (n > 99) {
                        ViewInflater.setLocalizedText(R.string.notification_count_limit, activity.notificationCountText);
                    } else {
                        activity.notificationCountText.setText(String.valueOf(n));
                    }
                }
                return;
            }
            case 9: {
                AddTaskActivity activity = (AddTaskActivity) this.target;
                int n = this.value;
                // The stored int is used directly as the adapter's selection.
                activity.adapter.setSelection(n);
                return;
            }
            // Every kind other than 5, 8 and 9 lands here, so the target must implement
            // IntConsumer.
            default: {
                ((IntConsumer) this.target).accept(this.value);
                return;
            }
        }
    }

    /**
     * Takes the kind from the caller, unlike the banner constructor, so this one serves kinds 8, 9
     * and the IntConsumer case.
     */
    public DispatchRunnable(Object target, int n, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = n;
    }
}
