package app.media3

import java.lang.ref.WeakReference

/**
 * Told which choice was picked in an AppDialogFragment, after the popup has been dismissed: [o]
 * choose from gallery, [k] take a new photo, [t] remove the photo. The first two get the popup's
 * weak reference to its activity.
 */
abstract class PhotoPickerListener {

    abstract fun k(weakReference: WeakReference<*>)

    abstract fun o(weakReference: WeakReference<*>)

    abstract fun t()
}
