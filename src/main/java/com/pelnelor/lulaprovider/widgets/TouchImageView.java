package com.pelnelor.lulaprovider.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.media3.FlingAnimator;
import app.media3.ImageScaleListener;
import app.media3.ImageTouchListener;
import app.media3.ZoomState;

import gesture.GestureHandler;

/**
 * Image view that the user can pinch to zoom, drag, fling and double tap. At zoom 1 the image
 * fits the view and is centred; the zoom stays between minScale and maxScale, with a little
 * overshoot allowed while pinching that animates back when the pinch ends.
 */
public class TouchImageView extends AppCompatImageView {

    /** How far past the zoom limits a pinch may go before it is pulled back. */
    private static final float SUPER_MIN_MULTIPLIER = 0.75f;
    private static final float SUPER_MAX_MULTIPLIER = 1.25f;

    public final Context context;
    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public int viewWidth;
    public int viewHeight;
    public float currentZoom = 1f;
    public float minScale = 1f;
    public float maxScale = 3f;
    public ZoomState state = ZoomState.NONE;
    public FlingAnimator fling;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public View.OnTouchListener userTouchListener;

    /** Size of the image on screen at zoom 1. */
    private float matchViewWidth;
    private float matchViewHeight;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureHandler(1, this));
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        super.setOnTouchListener(new ImageTouchListener(this));
    }

    /** Touches are handled here first and then passed on to this listener. */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        userTouchListener = listener;
    }

    public static void setState(TouchImageView view, ZoomState state) {
        view.state = state;
    }

    public static float getImageWidth(TouchImageView view) {
        return view.matchViewWidth * view.currentZoom;
    }

    public static float getImageHeight(TouchImageView view) {
        return view.matchViewHeight * view.currentZoom;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitImageToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        fitImageToView();
    }

    /** Scales the image to fit the view, centres it and resets the zoom to 1. */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
        matchViewWidth = scale * drawableWidth;
        matchViewHeight = scale * drawableHeight;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - matchViewWidth) / 2f, (viewHeight - matchViewHeight) / 2f);
        currentZoom = 1f;
        setImageMatrix(matrix);
    }

    /** Keeps the image from being dragged away from the view's edges. */
    public void fixTrans() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float fixTransX = getFixTrans(transX, viewWidth, getImageWidth(this));
        float fixTransY = getFixTrans(transY, viewHeight, getImageHeight(this));
        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Like fixTrans, and an image smaller than the view along an axis is centred along it.
     */
    public void fixScaleTrans() {
        fixTrans();
        matrix.getValues(matrixValues);
        if (getImageWidth(this) < viewWidth) {
            matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth(this)) / 2f;
        }
        if (getImageHeight(this) < viewHeight) {
            matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight(this)) / 2f;
        }
        matrix.setValues(matrixValues);
    }

    /** The move that brings the translation back inside the allowed range, 0 when it is inside. */
    private static float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) {
            return minTrans - trans;
        }
        if (trans > maxTrans) {
            return maxTrans - trans;
        }
        return 0;
    }

    /**
     * Multiplies the zoom by deltaScale around the focus point. With stretch the zoom may go a
     * little past the limits (a pinch); without it the zoom stays inside them.
     */
    public void scaleImage(double deltaScale, float focusX, float focusY, boolean stretch) {
        float lowerScale = stretch ? minScale * SUPER_MIN_MULTIPLIER : minScale;
        float upperScale = stretch ? maxScale * SUPER_MAX_MULTIPLIER : maxScale;
        float origScale = currentZoom;
        currentZoom *= (float) deltaScale;
        if (currentZoom > upperScale) {
            currentZoom = upperScale;
            deltaScale = upperScale / origScale;
        } else if (currentZoom < lowerScale) {
            currentZoom = lowerScale;
            deltaScale = lowerScale / origScale;
        }
        matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixScaleTrans();
    }

    /**
     * The point of the bitmap shown at view point (x, y); with clip it is kept inside the bitmap.
     */
    public PointF viewToBitmapPoint(float x, float y, boolean clip) {
        matrix.getValues(matrixValues);
        Drawable drawable = getDrawable();
        float origW = drawable == null ? 0 : drawable.getIntrinsicWidth();
        float origH = drawable == null ? 0 : drawable.getIntrinsicHeight();
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float imageWidth = getImageWidth(this);
        float imageHeight = getImageHeight(this);
        float finalX = imageWidth == 0 ? 0 : ((x - transX) * origW) / imageWidth;
        float finalY = imageHeight == 0 ? 0 : ((y - transY) * origH) / imageHeight;
        if (clip) {
            finalX = Math.min(Math.max(finalX, 0), origW);
            finalY = Math.min(Math.max(finalY, 0), origH);
        }
        return new PointF(finalX, finalY);
    }

    /** The view point where bitmap point (bx, by) is shown. */
    public static PointF bitmapToViewPoint(TouchImageView view, float bx, float by) {
        view.matrix.getValues(view.matrixValues);
        Drawable drawable = view.getDrawable();
        float origW = drawable == null ? 0 : drawable.getIntrinsicWidth();
        float origH = drawable == null ? 0 : drawable.getIntrinsicHeight();
        float px = origW == 0 ? 0 : bx / origW;
        float py = origH == 0 ? 0 : by / origH;
        float finalX = view.matrixValues[Matrix.MTRANS_X] + getImageWidth(view) * px;
        float finalY = view.matrixValues[Matrix.MTRANS_Y] + getImageHeight(view) * py;
        return new PointF(finalX, finalY);
    }
}
