/*
 * Applies a PaintStyle to the text it spans: a stroke style sets the paint to STROKE with its
 * width, miter, join and cap, and a fill style sets it to FILL.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.paint.FillPaintStyle
import app.paint.PaintStyle
import app.paint.StrokePaintStyle

class PaintStyleSpan(val style: PaintStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        paint ?: return
        when (val style = style) {
            is StrokePaintStyle -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
                paint.strokeMiter = style.miter
                // Codes 0, 1 and 2 pick the listed join or cap; any other code falls back to MITER
                // or BUTT.
                paint.strokeJoin = when (style.join) {
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                paint.strokeCap = when (style.cap) {
                    0 -> Paint.Cap.BUTT
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Only the stroke branch clears the path effect.
                paint.pathEffect = null
            }
            is FillPaintStyle -> paint.style = Paint.Style.FILL
        }
    }
}
