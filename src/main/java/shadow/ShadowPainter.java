/*
 * Prepares a path, paints and three black-based colours for gradient drawing. The gradient arrays
 * are static, shared by all instances, and zero-filled until written elsewhere.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorUtil;

public final class ShadowPainter {
    public static final int[] shortGradientColors = new int[3];
    public static final float[] shortGradientPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] longGradientColors = new int[4];
    public static final float[] longGradientPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    /**
     * -16777216 is opaque black, passed to ColorUtil.withAlpha with 68, 20 and 0 for the start,
     * middle and end colours.
     */
    public final int startColor = ColorUtil.withAlpha(-16777216, 68);
    public final int middleColor = ColorUtil.withAlpha(-16777216, 20);
    public final int endColor = ColorUtil.withAlpha(-16777216, 0);
    public final Paint fillPaint;
    public final Paint fillPaintCopy;

    public ShadowPainter() {
        this.shadowPaint.setColor(this.startColor);
        // Colour 0 is fully transparent.
        this.clearPaint.setColor(0);
        // 4 is Paint.DITHER_FLAG
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Built from fillPaint after it is configured, so the copy starts with the dither flag and
        // fill style too.
        this.fillPaintCopy = new Paint(this.fillPaint);
    }
}
