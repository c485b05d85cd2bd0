/*
 * Holds a scale type, focus point and zoom value together.
 */
package app.media3;

import android.widget.ImageView;

public final class SavedMatrixState {
    public ImageView.ScaleType scaleType;
    public float focusX;
    public float focusY;
    public float zoom;
}
