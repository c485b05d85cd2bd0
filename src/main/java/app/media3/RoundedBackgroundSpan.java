package app.media3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Paints its text over a rounded rectangle filled with bg, then draws the text in fg, shifted
 * right by marginL.
 */
public final class RoundedBackgroundSpan extends ReplacementSpan {

    public final float radius;
    public final float padTop;
    public final float padBottom;
    public final float padL;
    public final float padR;

    public final int bg;
    public final float marginL;
    public final int fg;

    /**
     * Constructor
     *
     * @param bg     background color
     * @param fg     foreground color
     * @param r      border radius
     * @param padL   left padding
     * @param padR   right padding
     * @param marL   left margin
     * @param padTop top padding
     * @param padBot bottom padding
     */
    public RoundedBackgroundSpan(int bg, int fg, float r
            , float padL, float padR, float marL
            , float padTop, float padBot) {

        super();

        this.bg = bg;
        this.fg = fg;
        this.radius = r;

        this.padL = padL;
        this.padR = padR;

        this.marginL = marL;
        this.padTop = padTop;
        this.padBottom = padBot;
    }

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text, final int start
            , final int end, final float x, int top, final int y, final int bottom, @NonNull final Paint paint) {

        CharSequence _text = text.subSequence(start, end);

        // Only the span's own range is measured, so the box fits this span and not the whole text.
        float m = paint.measureText(_text.toString());

        // 1. Get the height of your text (ascent + descent)
        float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;

        // 2. Calculate the new top and bottom values
        float textBaseline = y + paint.getFontMetrics().ascent;
        float textCenter = textBaseline + (textHeight / 2f);

        // textCenter minus half the height comes back to y + ascent, so the box covers ascent to
        // descent plus padding. With ascent -20, descent 5 and y 100, it runs from 80 - padTop to
        // 105 + padBottom.
        float newTop = textCenter - (textHeight / 2f) - padTop;
        float newBottom = textCenter + (textHeight / 2f) + padBottom;

        RectF rectF = new RectF(
                x - padL + marginL, // left
                newTop, // top
                x + m + padR + marginL,  // right
                newBottom // bottom
        );

        // Draw the background
        paint.setColor(bg);
        // The background must be drawn before the text, or it would cover it. The paint is left
        // set to fg.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Draw the text
        paint.setColor(fg);
        canvas.drawText(text, start, end, x + marginL, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end
            , Paint.FontMetricsInt fm) {

        CharSequence _text = text.subSequence(start, end);
        float m = paint.measureText(_text.toString());
        // The width is the measured text plus both paddings, truncated to int. fm is not changed,
        // so the line height stays the same.
        return (int) (m + padL + padR);
    }
}
