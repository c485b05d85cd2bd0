/*
 * Shows drawables handed to the load callbacks in the wrapped ImageView and ties playback of any
 * Animatable drawable to a lifecycle. Lifecycle onStart and onStop set the shared started flag,
 * and both they and every drawable swap call updateAnimation, so the drawable shown runs only
 * while started is true.
 */
package app.image2

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import drawables.DrawableHolder

class AnimatedImageTarget(
    val imageView: ImageView
) : DrawableHolder, DefaultLifecycleObserver, PredictScore {
    var started = false

    override fun currentDrawable() = imageView.drawable

    fun updateAnimation() {
        val animatable = imageView.drawable as? Animatable ?: return
        if (started) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    /**
     * The outgoing drawable is stopped before the swap, since updateAnimation only reaches the new
     * one.
     */
    fun setDrawable(drawable: Drawable?) {
        imageView.apply {
            (this.drawable as? Animatable)?.stop()
            setImageDrawable(drawable)
        }
        updateAnimation()
    }

    override fun equals(other: Any?) = this === other || other is AnimatedImageTarget && imageView == other.imageView
    override fun hashCode() = imageView.hashCode()

    override fun onError(drawable: Drawable?) = setDrawable(drawable)
    override fun onStart(drawable: Drawable?) = setDrawable(drawable)
    override fun onSuccess(drawable: Drawable?) = setDrawable(drawable)

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }
}
