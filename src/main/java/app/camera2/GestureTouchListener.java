/*
 * Touch listener whose mode picks its job: mode 0 feeds every event to a ScaleGestureDetector, and
 * any other mode tracks taps on a CameraCaptureState. Both paths return false, leaving the event
 * unconsumed.
 */
package app.camera2;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import widgets.CameraCaptureState;

public final class GestureTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public GestureTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                ((ScaleGestureDetector) this.target).onTouchEvent(motionEvent);
                return false;
            default:
                CameraCaptureState captureState = (CameraCaptureState) this.target;
                // Action 1 is MotionEvent.ACTION_UP, so a tap registers when the finger lifts.
                if (motionEvent.getAction() == 1) {
                    // A tap within 300 ms of the previous one keeps the double-tap flag set
                    long elapsed = SystemClock.uptimeMillis() - captureState.lastTapTime;
                    // With the last tap at 1000 ms, a tap at 1200 gives 200 and busy stays true; a
                    // tap at 1400 gives 400 and busy is cleared before onTap.
                    if (elapsed < 0 || elapsed > 300) {
                        captureState.busy = false;
                    }
                    captureState.onTap();
                    captureState.busy = true;
                    captureState.lastTapTime = SystemClock.uptimeMillis();
                }
                return false;
        }
    }
}
