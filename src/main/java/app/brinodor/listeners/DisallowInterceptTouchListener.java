/*
 * Stops the parent view from intercepting touches while this view is being touched, and gives
 * control back when the finger lifts. Kind 0 and any unlisted kind always do this; kind 1 only for
 * the view with id id_desc_text; kind 2 only while the view has focus. Every kind returns false,
 * so the view still handles the event itself.
 */
package app.brinodor.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonEntryActivity;

public final class DisallowInterceptTouchListener implements View.OnTouchListener {
    public final int kind;

    public DisallowInterceptTouchListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                int defaultCode = JobPauseReasonEntryActivity.DEFAULT_VALUE;
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // action & 255 masks off the pointer index (MotionEvent.ACTION_MASK), and 1 is
                // ACTION_UP.
                if ((motionEvent.getAction() & 255) == 1) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            case 1:
                // Any other view id lets the parent intercept as usual.
                if (view.getId() == R.id.id_desc_text) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((motionEvent.getAction() & 255) == 1) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            case 2:
                if (view.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((motionEvent.getAction() & 255) == 1) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            default:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((motionEvent.getAction() & 255) == 1) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
        }
    }
}
