/*
 * Turns pinch gestures into TouchImageView zoom: state is ZOOM while the gesture runs and NONE
 * afterwards, and each step scales around the gesture focus. If the pinch ends outside minScale to
 * maxScale, a ZoomAnimator is posted to bring the zoom back to the nearest limit.
 */
package app.media3;

import android.view.ScaleGestureDetector;

import com.pelnelor.lulaprovider.widgets.TouchImageView;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final TouchImageView target;

    public ImageScaleListener(TouchImageView view) {
        this.target = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {

        var scaleFactor = (double) detector.getScaleFactor();
        var focusX = detector.getFocusX();
        var focusY = detector.getFocusY();

        // Returning true makes the detector measure the next factor from this event, so scaleImage
        // gets a step such as 1.05, not a total zoom.
        target.scaleImage(scaleFactor, focusX, focusY, true);

        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        TouchImageView.setState(this.target, ZoomState.ZOOM);
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {

        super.onScaleEnd(detector);

        TouchImageView.setState(this.target, ZoomState.NONE);

        var targetZoom = this.target.currentZoom;

        var animateToZoomBoundary = false;

        // E.g. maxScale 3 and currentZoom 3.4 animate back to 3 around the view center.
        if (targetZoom > this.target.maxScale) {
            targetZoom = this.target.maxScale;
            animateToZoomBoundary = true;
        }
        else if (targetZoom < this.target.minScale) {
            targetZoom = this.target.minScale;
            animateToZoomBoundary = true;
        }

        if (animateToZoomBoundary) {

            this.target.postOnAnimation(new ZoomAnimator(this.target
                    , targetZoom, this.target.viewWidth / 2
                    , this.target.viewHeight / 2, true));
        }
    }
}
