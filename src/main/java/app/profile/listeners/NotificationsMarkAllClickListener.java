/*
 * Drives the notifications screen's toolbar buttons: action 0 goes back, and any other action
 * opens a mark-all-read confirmation. The dialog appears only when the paging state exists and the
 * list it holds has at least one item, so an empty screen does nothing.
 */
package app.profile.listeners;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;

import app.dispatch4.ActionHandler;
import app.listeners.DialogShowListener;

import java.util.ArrayList;

public final class NotificationsMarkAllClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationsActivity activity;

    public NotificationsMarkAllClickListener(NotificationsActivity notificationsActivity, int i) {
        this.action = i;
        this.activity = notificationsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.handleBack();
                return;
            // Any action other than 0 is the mark-all button.
            default:
                NotificationsActivity notificationsActivity = this.activity;
                ActionHandler actionHandler = notificationsActivity.pagingState;
                if (actionHandler != null) {
                    // The paging state's owner is taken to be the loaded notifications list. A
                    // null state, a null list or an empty list all skip the dialog.
                    ArrayList arrayList = (ArrayList) actionHandler.owner;
                    if (arrayList != null && arrayList.size() > 0 && !notificationsActivity.isFinishing()) {
                        AlertDialog create = new AlertDialog.Builder(notificationsActivity).create();
                        create.setTitle(notificationsActivity.getResources().getString(R.string.mark_all_as_read));
                        create.setMessage(notificationsActivity.getResources().getString(R.string.notification_mark_all_read_alert));
                        // The dialog cannot be dismissed by back or an outside tap, so it closes
                        // only through its buttons. Button ids -1 and -2 are the positive
                        // (confirm) and negative (cancel) slots.
                        create.setCancelable(false);
                        create.setButton(-1, notificationsActivity.getResources().getString(R.string.confirm), new Message());
                        create.setButton(-2, notificationsActivity.getResources().getString(R.string.cancel), new Message());
                        // Button handling is attached when the dialog is shown, through a
                        // DialogShowListener of kind 3.
                        create.setOnShowListener(new DialogShowListener(notificationsActivity, create, 3));
                        create.show();
                    }
                }
                return;
        }
    }
}
