/*
 * Click handler for an AppPopupWindow: type 0 and any type other than 0 or 1 only dismiss the
 * popup. Type 1 passes Boolean.FALSE to melriVex on the JobDetailsActivity held by the
 * ResultCallback in listAdapter, then dismisses.
 */
package app.ui.popup2;

import android.view.View;

import app.jobdetail.handlers.ResultCallback;
import app.media3.AppPopupWindow;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

public final class ToggleDialogListener implements View.OnClickListener
{
    public final int type;
    public final AppPopupWindow dialog;

    public ToggleDialogListener(AppPopupWindow dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                onCancel(dialog, v);
                return;
            case 1:
                onConfirm(dialog, v);
                return;
            default:
                onClose(dialog, v);
                return;
        }
    }

    private void onCancel(AppPopupWindow appPopupWindow, View v) {
        appPopupWindow.dismiss();
    }

    /**
     * Here the activity call comes first and dismiss second; a null listAdapter skips the call,
     * but the popup still closes.
     */
    private void onConfirm(AppPopupWindow appPopupWindow, View v) {
        ResultCallback mCallback = (ResultCallback) appPopupWindow.listAdapter;
        if (mCallback != null) {
            JobDetailsActivity jobDetailsActivity = mCallback.activity;
            Boolean value = Boolean.FALSE;
            int i = JobDetailsActivity.DEFAULT_CODE;
            jobDetailsActivity.melriVex(value);
        }
        appPopupWindow.dismiss();
    }

    private void onClose(AppPopupWindow appPopupWindow, View v) {
        appPopupWindow.dismiss();
    }
}
