package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Loads font resources.
 */
object FontLoader {

    /** The typeface of the font resource [resId]; throws when it cannot be loaded. */
    @JvmStatic
    fun load(context: Context?, resId: Int): Typeface {
        return ResourcesCompat.getFont(context!!, resId)
            ?: throw IllegalStateException("Unable to load font resource $resId")
    }
}
