/*
 * Animates a TouchImageView to endScale over 500 ms with accelerate-decelerate easing, while
 * moving the focus point toward the view center. The constructor sets state ANIMATE_ZOOM, so
 * ImageTouchListener skips panning, and records the focus in bitmap coordinates with its start and
 * end view positions; each run scales, re-translates and reposts itself until progress reaches 1,
 * then sets NONE.
 */
package app.media3;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.pelnelor.lulaprovider.widgets.TouchImageView;

import text.InputTextHelper;

public final class ZoomAnimator implements Runnable {
    public final float startScale;
    public final float endScale;

    public final float focusX;
    public final float focusY;

    public final TouchImageView target;
    public final long startTime;
    public final PointF startPoint;
    public final PointF endPoint;

    public final AccelerateDecelerateInterpolator interpolator;
    public final boolean stretch;

    /**
     * Initialize all necessary data points for zoom animation.
     *
     * @param endScale Destination zoom point.
     * @param focusX   Zoom focus point X coordinate
     * @param focusY   Zoom focus point Y coordinate
     */
    public ZoomAnimator(TouchImageView view, float endScale
            , float focusX, float focusY, boolean stretch) {

        target = view;
        interpolator = new AccelerateDecelerateInterpolator();
        TouchImageView.setState(view, ZoomState.ANIMATE_ZOOM);

        startTime = System.currentTimeMillis();
        startScale = view.currentZoom;

        this.endScale = endScale;
        this.stretch = stretch;

        PointF point = view.viewToBitmapPoint(focusX, focusY, false);

        this.focusX = point.x;
        this.focusY = point.y;

        startPoint = TouchImageView.bitmapToViewPoint(view, this.focusX, this.focusY);
        // Integer division: a 1081-pixel-wide view gives an end X of 540.
        endPoint = new PointF(view.viewWidth / 2, view.viewHeight / 2);
    }

    @Override
    public void run() {
        float t = interpolate();

        double _scale = InputTextHelper.lerp(endScale, startScale, t, startScale);

        // Dividing by currentZoom turns the frame's absolute scale into a ratio for scaleImage;
        // e.g. 2.5 at zoom 2 gives 1.25.
        var scale = _scale / target.currentZoom;

        target.scaleImage(scale, focusX, focusY, stretch);

        // After interpolating scale, also interpolate translate.
        var panX = InputTextHelper.lerp(endPoint.x, startPoint.x, t, startPoint.x);
        var panY = InputTextHelper.lerp(endPoint.y, startPoint.y, t, startPoint.y);

        // Scaling moves the focus in view space, so its new position is measured and the matrix
        // shifted to put it at the interpolated pan point.
        var point = TouchImageView.bitmapToViewPoint(target, focusX, focusY);

        final var _x = panX - point.x;
        final var _y = panY - point.y;

        target.matrix.postTranslate(_x, _y);
        target.fixScaleTrans();

        target.setImageMatrix(target.matrix);

        if (t < 1f)
            target.postOnAnimation(this);
        else
            TouchImageView.setState(target, ZoomState.NONE);
    }

    /**
     * Returns the eased animation progress, from 0 to 1, over a 500 ms animation.
     */
    private float interpolate() {
        // E.g. 250 ms elapsed gives 0.5, which the accelerate-decelerate curve maps to 0.5;
        // clamping at 1 lets the last frame reach t = 1 and stop.
        float t = (System.currentTimeMillis() - startTime) / 500f;
        t = Math.min(1f, t);
        t = interpolator.getInterpolation(t);
        return t;
    }
}
