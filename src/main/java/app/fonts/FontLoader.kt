package app.fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Loads the app's bundled fonts (res/font) as typefaces.
 */
object FontLoader {
    /** The font resource [resId]; a missing resource throws. */
    @JvmStatic
    fun getFont(context: Context, resId: Int): Typeface = ResourcesCompat.getFont(context, resId)!!

    /** Same as [getFont]. */
    @JvmStatic
    fun load(context: Context, resId: Int): Typeface = getFont(context, resId)
}
