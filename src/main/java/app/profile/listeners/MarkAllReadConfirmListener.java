/*
 * Handles the buttons of the mark-all-read confirmation held by a DialogShowListener whose target
 * is the notifications screen. Action 0 only closes the dialog. Any other action closes it and,
 * when the network check passes, resets paging, shows the progress bar and starts the request.
 */
package app.profile.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;

import app.listeners.DialogShowListener;
import app.tasks3.ApiRequestTask2;

public final class MarkAllReadConfirmListener implements View.OnClickListener {
    public final int action;
    public final DialogShowListener dialogHolder;

    public MarkAllReadConfirmListener(DialogShowListener dialogShowListener, int i) {
        this.action = i;
        this.dialogHolder = dialogShowListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((AlertDialog) this.dialogHolder.dialog).dismiss();
                return;
            // The paging state is re-initialised before the request and the progress bar is made
            // visible. The task is started with no parameters, unlike the other ApiRequestTask2
            // calls here that pass a JSON body.
            default:
                ((AlertDialog) this.dialogHolder.dialog).dismiss();
                NotificationsActivity notificationsActivity = (NotificationsActivity) this.dialogHolder.target;
                if (notificationsActivity.checkNetwork(true)) {
                    notificationsActivity.initPagingState();
                    notificationsActivity.progressBar.setVisibility(View.VISIBLE);
                    new ApiRequestTask2(notificationsActivity.markAllReadFragment).execute();
                    return;
                }
                return;
        }
    }
}
