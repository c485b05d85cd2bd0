package app.image2

import android.graphics.drawable.Drawable

/**
 * Receives the drawables of an image load: the placeholder when it starts, then the result or the
 * error drawable.
 */
interface PredictScore {
    fun onStart(drawable: Drawable?)

    fun onSuccess(drawable: Drawable?)

    fun onError(drawable: Drawable?)
}
