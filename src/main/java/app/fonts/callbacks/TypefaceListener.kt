package app.fonts.callbacks

import android.graphics.Typeface

/**
 * Told when a requested typeface has loaded.
 */
fun interface TypefaceListener {

    fun onTypefaceLoaded(typeface: Typeface)
}
