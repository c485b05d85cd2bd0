/*
 * Handles touches on a TouchImageView: every event first goes to its scale and gesture detectors,
 * then single-finger panning runs only in the NONE, DRAG or FLING states, so a pinch or zoom
 * animation is not disturbed. A down stops any running FlingAnimator and starts DRAG, moves
 * translate the matrix by the finger's delta, and an up returns to NONE. The matrix is applied and
 * the event passed to userTouchListener on every call.
 */
package app.media3;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.pelnelor.lulaprovider.widgets.TouchImageView;

public final class ImageTouchListener implements View.OnTouchListener {

    public final PointF lastTouch;
    public final TouchImageView target;

    public ImageTouchListener(TouchImageView view) {
        lastTouch = new PointF();
        target = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        target.scaleDetector.onTouchEvent(event);
        target.gestureDetector.onTouchEvent(event);

        var last = new PointF(event.getX(), event.getY());

        if (target.state == ZoomState.NONE
                || target.state == ZoomState.DRAG
                || target.state == ZoomState.FLING) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    lastTouch.set(last);

                    // A null scrollerHolder means the fling already finished, so only a live
                    // scroller is stopped.
                    if (target.fling != null) {
                        var flingValue = target.fling;
                        var currState = flingValue.scrollerHolder;

                        if (currState != null) {
                            TouchImageView.setState(flingValue.target, ZoomState.NONE);
                            ((OverScroller) currState.value).forceFinished(true);
                        }
                    }

                    TouchImageView.setState(target, ZoomState.DRAG);

                    break;

                case MotionEvent.ACTION_MOVE:

                    if (target.state == ZoomState.DRAG) {

                        // E.g. lastTouch (100,200) and a move to (130,190) give (30,-10);
                        // lastTouch is then updated so each move adds only its own delta.
                        var deltaX = last.x - lastTouch.x;
                        var deltaY = last.y - lastTouch.y;

                        // Don't pan horizontally if the image is not wider than the view
                        if (TouchImageView.getImageWidth(target)
                                <= target.viewWidth)
                            deltaX = 0f;

                        // Don't pan vertically if the image is not taller than the view
                        if (TouchImageView.getImageHeight(target)
                                <= target.viewHeight)
                            deltaY = 0f;

                        target.matrix.postTranslate(deltaX, deltaY);
                        target.fixTrans();
                        lastTouch.set(last.x, last.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    TouchImageView.setState(target, ZoomState.NONE);
                    break;
            }
        }

        target.setImageMatrix(target.matrix);

        if (target.userTouchListener != null)
            target.userTouchListener.onTouch(v, event);

        // Always consumes the event so the rest of the gesture arrives here; userTouchListener's
        // return value is ignored.
        return true;
    }
}
