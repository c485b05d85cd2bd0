/*
 * Draws a cross-fade between two painters. The first draw records an uptime start time, and each
 * later draw divides the elapsed time by durationMillis to get the alpha for endContent, scaled by
 * the alpha set through setAlpha. startContent keeps that full alpha, or fades out by the same
 * amount when reverse is set. Each unfinished frame bumps frameCounter, which is observable state,
 * so further draws are requested until the duration has passed. drawImage scales each painter with
 * contentScale, centres it with a temporary inset and passes the stored color filter. Once
 * finished, only endContent is drawn.
 */
package app.ui.screens;

import android.os.SystemClock;

import app.compose.state.ApiStateHolder;
import app.compose.state.ComposeRuntime;
import app.compose.state.DisplayRotation;
import app.compose.state.ProgressState;
import app.nte.ui.PlaceholderBuilder;
import drawing.DrawTransform;
import drawscope.DrawContext;
import geometry.SizeValue;
import graphics.ColorFilter;
import layout.ContentScale;
import layout.PointMath;
import node.ResponseCallback;
import painter.Painter;

/* Painter that cross-fades from startContent to endContent over durationMillis,
 * drawing new frames until the transition has finished. */
public final class CrossFadeDrawable extends Painter {

    /**
     * Not final because draw clears it after the last frame; drawImage then skips it, since a null
     * painter draws nothing.
     */
    public Painter startContent;
    public final Painter endContent;
    public final int durationMillis;
    public final ContentScale contentScale;
    public final boolean reverse;

    /**
     * Holds -1 until the first draw replaces it with the current SystemClock uptime.
     */
    public long startTimeMillis;
    /**
     * Becomes true once unclamped progress reaches 1 and is never cleared, so every later draw
     * takes the early branch.
     */
    public boolean finished;

    public final DisplayRotation frameCounter;
    /**
     * Starts at 1 and holds the alpha from setAlpha, which multiplies both fade alphas.
     */
    public final ProgressState progress;
    public final ApiStateHolder colorFilterState;

    public CrossFadeDrawable(
            Painter from,
            Painter to,
            ContentScale contentScale,
            int durationMillis,
            boolean reverse) {
        this.startContent = from;
        this.endContent = to;
        this.contentScale = contentScale;
        this.durationMillis = durationMillis;
        this.reverse = reverse;
        this.frameCounter = new DisplayRotation(0);
        this.startTimeMillis = -1L;
        this.progress = new ProgressState(1f);
        this.colorFilterState = ComposeRuntime.stateOf(null);
    }

    @Override
    public final boolean setAlpha(float alpha) {
        this.progress.setValue(alpha);
        return true;
    }

    @Override
    public final boolean setColorFilter(ColorFilter colorFilter) {
        this.colorFilterState.setValue(colorFilter);
        return true;
    }

    /**
     * A null painter counts as 0L here, not as the special value, so it still takes part in the
     * max. If either size equals the special value, that value is returned. Otherwise the larger
     * width and the larger height go to f_2.a, so 100x50 and 80x120 give 100 and 120.
     */
    @Override
    public final long getIntrinsicSize() {
        long f = 0L;
        long from =
                startContent != null ? startContent.getIntrinsicSize() : f;
        long to = endContent != null ? endContent.getIntrinsicSize() : f;
        boolean fromSpec = from != 9205357640488583168L;
        boolean toSpec = to != 9205357640488583168L;
        if (!fromSpec || !toSpec) {
            return 9205357640488583168L;
        }
        return com.bumptech.glide.f_2.a(
                Math.max(SizeValue.getWidth(from), SizeValue.getWidth(to)),
                Math.max(SizeValue.getHeight(from), SizeValue.getHeight(to)));
    }

    @Override
    public final void draw(ResponseCallback info) {
        if (this.finished) {
            drawImage(info, this.endContent, this.progress.getValue());
            return;
        }

        long now = SystemClock.uptimeMillis();
        if (startTimeMillis == -1L) {
            this.startTimeMillis = now;
        }
        long elapsed = now - startTimeMillis;

        // Float division: with durationMillis 300 and 150 ms elapsed this is 0.5, giving endAlpha
        // 0.5 at full alpha and, when reversed, startAlpha 0.5 too.
        float linearProgress = (float) elapsed / (float) this.durationMillis;
        float clamped = PlaceholderBuilder.clampFloat(linearProgress, 0f, 1f);

        float endAlpha = clamped * this.progress.getValue();

        // Not reversed: startContent stays fully opaque.
        // Reversed: startContent fades out while endContent fades in.
        float startAlpha;
        if (this.reverse) {
            startAlpha = this.progress.getValue() - endAlpha;
        } else {
            startAlpha = this.progress.getValue();
        }

        // Uses the unclamped value, so the first frame at or past the duration is the last blended
        // one.
        this.finished = linearProgress >= 1f;

        // endContent is drawn second, so it lands on top of startContent.
        drawImage(info, this.startContent, startAlpha);
        drawImage(info, this.endContent, endAlpha);

        if (this.finished) {
            this.startContent = null;
        } else {
            // changes observed state so that another frame gets drawn
            this.frameCounter.setValue(this.frameCounter.getValue() + 1);
        }
    }

    /**
     * A null painter or an alpha of zero or less draws nothing, so a non-reversed fade skips
     * endContent while its alpha is still 0.
     */
    public final void drawImage(ResponseCallback context, Painter painter, float alpha) {
        DrawContext ctx = context.context;
        if (painter == null || alpha <= 0f) {
            return;
        }
        long size = ctx.getSize();
        long intrinsic = painter.getIntrinsicSize();
        long scaledTo;
        // Without a usable intrinsic size or canvas size, the painter gets the canvas size.
        // Otherwise the intrinsic size is combined with the result of contentScale.scale through
        // PointMath.offsetBy.
        if (intrinsic == 9205357640488583168L
                || SizeValue.isUnspecified(intrinsic)
                || size == 9205357640488583168L
                || SizeValue.isUnspecified(size)) {
            scaledTo = size;
        } else {
            long target = this.contentScale.scale(intrinsic, size);
            scaledTo = PointMath.offsetBy(intrinsic, target);
        }
        if (size == 9205357640488583168L || SizeValue.isUnspecified(size)) {
            painter.drawInto(context, scaledTo, alpha, (ColorFilter) this.colorFilterState.getValue());
            return;
        }
        // Centres the scaled image: a 200x100 canvas with a 100x100 result gives dx 50 and dy 0.
        float dx = (SizeValue.getWidth(size) - SizeValue.getWidth(scaledTo)) / 2f;
        float dy = (SizeValue.getHeight(size) - SizeValue.getHeight(scaledTo)) / 2f;
        ((DrawTransform) ctx.drawState.transform).inset(dx, dy, dx, dy);
        // The inset before this call must be undone by the matching negative inset after it, or
        // later painters in the same scope would be shifted.
        painter.drawInto(context, scaledTo, alpha, (ColorFilter) this.colorFilterState.getValue());
        ((DrawTransform) ctx.drawState.transform).inset(-dx, -dy, -dx, -dy);
    }
}
