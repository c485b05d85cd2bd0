package drawables

import android.graphics.drawable.Drawable

/**
 * Something that shows a drawable and can tell which one it shows now.
 */
interface DrawableHolder {
    fun currentDrawable(): Drawable?
}
