/*
 * Click handler that dismisses its JobStatusPopup whatever its kind, so kinds 0 and 1 differ only
 * as the values callers pass.
 */
package app.job.popup;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final JobStatusPopup owner;

    public DismissClickListener(JobStatusPopup popup, int kind) {
        this.kind = kind;
        this.owner = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            default:
                this.owner.dismiss();
        }
    }
}
