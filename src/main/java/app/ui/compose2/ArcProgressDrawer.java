/*
 * Draws a circular progress indicator as two arcs rotated about the centre of the draw area. The
 * sweep state is a fraction that becomes degrees. A gap length is turned into degrees of the
 * circumference, and the two other animated states add up to the rotation. The canvas is saved
 * before rotating and reset in a finally block, so the rotation does not outlive one call even if
 * drawing throws.
 */
package app.ui.compose2;

import animation.AnimatedFloat;

import androidx.compose.runtime.State;
import app.util.CommonUtils;

import drawing.DrawArea;
import drawing.DrawFrame;
import drawing.StrokePaintStyle;

import functions.ValueCallback;

import kotlin.Unit;

import transforms.DataStoreSerializer;

public final class ArcProgressDrawer implements ValueCallback {
    public final float gapAngle;
    public final StrokePaintStyle style;
    public final float startAngle;
    public final State offsetColor;
    public final State trackColor;
    public final long trackSize;
    public final State sweep;
    public final long backgroundSize;
    public final int strokeCap;

    public ArcProgressDrawer(AnimatedFloat sweep, int strokeCap, float startAngle, float gapAngle, AnimatedFloat trackColor, AnimatedFloat offsetColor, long j, StrokePaintStyle strokePaintStyle, long j2) {
        this.sweep = sweep;
        this.strokeCap = strokeCap;
        this.startAngle = startAngle;
        this.gapAngle = gapAngle;
        this.trackColor = trackColor;
        this.offsetColor = offsetColor;
        this.trackSize = j;
        this.style = strokePaintStyle;
        this.backgroundSize = j2;
    }

    @Override
    public final Object invoke(Object obj) {
        long trackSize = this.trackSize;
        StrokePaintStyle style = this.style;
        long backgroundSize = this.backgroundSize;
        DrawArea drawArcScope = (DrawArea) obj;
        // The sweep state holds a fraction of the full circle, so 0.25 becomes 90 degrees.
        float sweepAngle = ((Number) this.sweep.getValue()).floatValue() * 360.0f;
        // size() packs the width in the high 32 bits and the height in the low 32 bits. With a
        // non-zero strokeCap, gapAngle is added unless height exceeds width; strokeCap 0 uses
        // startAngle alone.
        float arcLength = this.strokeCap != 0
                ? this.startAngle + (Float.intBitsToFloat((int) (drawArcScope.size() & 4294967295L)) > Float.intBitsToFloat((int) (drawArcScope.size() >> 32))
                ? 0.0f : this.gapAngle)
                : this.startAngle;
        // Converts the gap length (in dp) to degrees of the circumference, the width taken in dp
        // too. For width 100dp and a gap of 10dp, that is 10/(100π)*360 ≈ 11.46°.
        float gapSweep = (arcLength / ((float) (drawArcScope.toDp(Float.intBitsToFloat((int) (drawArcScope.size() >> 32))) * 3.141592653589793d))) * 360.0f;
        float trackRotation = ((Number) this.trackColor.getValue()).floatValue();
        // Neither State named for colour supplies a colour here: both values are summed into the
        // rotation in degrees.
        float rotation = ((Number) this.offsetColor.getValue()).floatValue() + trackRotation;
        long pivot = drawArcScope.center();
        DrawFrame drawContext = drawArcScope.context();
        long savedSize = drawContext.getSize();
        // This save is paired with resetAndSet in the finally block, which receives the size read
        // just before it.
        drawContext.getCanvas().save();
        try {
            ((DataStoreSerializer) drawContext.transform).rotate(rotation, pivot);
            // The track starts one gap past the progress end and spans the rest minus two gaps.
            // min caps each gap at sweepAngle, so at zero progress the track is a full circle. For
            // a sweep of 90 and a gap of 11.46, it starts at 101.46 and spans 247.08.
            ArcDrawing.drawArc(drawArcScope, Math.min(sweepAngle, gapSweep) + sweepAngle, (360.0f - sweepAngle) - (Math.min(sweepAngle, gapSweep) * 2), trackSize, style);
            // The progress arc runs from 0 to sweepAngle and is drawn after the track, so it
            // paints over the track wherever the two meet.
            ArcDrawing.drawArc(drawArcScope, 0.0f, sweepAngle, backgroundSize, style);
            return Unit.INSTANCE;
        } finally {
            CommonUtils.resetAndSet(drawContext, savedSize);
        }
    }
}
