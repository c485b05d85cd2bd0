package app.media3;

import java.lang.ref.WeakReference;

/**
 * Told which choice was picked in an AppDialogFragment, after the popup has been dismissed: o
 * choose from gallery, k take a new photo, t remove the photo. The first two get the popup's weak
 * reference to its activity.
 */
public abstract class PhotoPickerListener {

    public abstract void k(WeakReference<?> weakReference);

    public abstract void o(WeakReference<?> weakReference);

    public abstract void t();
}
