/*
 * Click handler that, for every kind, clears the shared AppContext.brinoDorData and closes the
 * activity of the AdditionalWorkListener stored in the popup's listAdapter.
 */
package app.job.popup;

import android.view.View;

import app.brinodor.listeners.AdditionalWorkListener;

import app.media3.AppPopupWindow;

import com.pelnelor.lulaprovider.core.AppContext;

public final class ClearAndFinishClickListener implements View.OnClickListener {
    public final int kind;
    public final AppPopupWindow owner;

    public ClearAndFinishClickListener(AppPopupWindow appPopupWindow, int i) {
        this.kind = i;
        this.owner = appPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Result -1 is Activity.RESULT_OK, so the activity that started this one sees
                // success. The shared data is cleared before finish is called. A null listener
                // leaves both the data and the activity untouched.
                AdditionalWorkListener listener = (AdditionalWorkListener) this.owner.listAdapter;
                if (listener != null) {
                    AppContext.brinoDorData = null;
                    listener.activity.setResult(-1);
                    listener.activity.finish();
                    return;
                }
                return;
            default:
                AdditionalWorkListener listener2 = (AdditionalWorkListener) this.owner.listAdapter;
                if (listener2 != null) {
                    AppContext.brinoDorData = null;
                    listener2.activity.setResult(-1);
                    listener2.activity.finish();
                    return;
                }
                return;
        }
    }
}
