/*
 * A click listener whose behavior is picked by the kind given at construction: kind 0 closes the
 * shared notification dialog and marks the notification read, and kind 1 does nothing.
 */
package ui.notification;

import android.view.View;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

import java.util.Calendar;

import dispatch.Dispatcher;

public final class NoOpClickListener implements View.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind=kind;
        }

    private final void handleView(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0: {
                Dispatcher dispatcher = NotificationDialog.sharedDialog;
                // If NotificationDialog.sharedDialog is null the click does nothing; otherwise its
                // dialog and activity fields are cast to NotificationDialog and HomeActivity
                // before use.
                if (dispatcher != null) {
                    ((NotificationDialog) dispatcher.dialog).dismiss();
                    ((HomeActivity) dispatcher.activity).markNotificationRead();
                }
                break;
            }
            case 1:
                break;
            case 2: {
                int flag = JobsSearchFiltersActivity.DEFAULT_FLAG;
                Calendar.getInstance();
                throw null;
            }
            default: {
                int flag = JobsSearchFiltersActivity.DEFAULT_FLAG;
                Calendar.getInstance();
                throw null;
            }
                }
    }

    /**
     * The activity argument is not stored; only kind is kept.
     */
    public NoOpClickListener(JobsSearchFiltersActivity activity, int kind) {
        this.kind = kind;
    }
}
