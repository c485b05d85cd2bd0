/*
 * Receives a Glide image load for one of two screens chosen by mode: a PhotoFragment in mode 0, or
 * a PhotoPreviewActivity otherwise. On success the bitmap goes into the screen's image view and
 * the spinner is hidden. On failure the spinner is hidden, and in mode 0 the default image is
 * shown. getSize reports Integer.MIN_VALUE for both sides, which is Glide's Target.SIZE_ORIGINAL,
 * so the image is loaded at its own size.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelnelor.lulaprovider.activities.photo.PhotoPreviewActivity;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

public final class ImageLoadTarget extends BaseTarget<Object> {

    // mode 0: owner is a PhotoFragment, otherwise a PhotoPreviewActivity
    public final int mode;
    /**
     * Typed as Object because its class depends on mode. A mismatch between mode and owner class
     * throws a ClassCastException in the callbacks.
     */
    public final Object owner;

    public ImageLoadTarget(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        switch (mode) {
            case 0:
                // The resource must be a Bitmap, so the request has to be made as a bitmap load.
                Bitmap bitmap = (Bitmap) resource;
                ((PhotoFragment) owner).photoView.setImageBitmap(bitmap);
                ((PhotoFragment) owner).progressBar.setVisibility(View.GONE);
                ((PhotoFragment) owner).defaultImageView.setVisibility(View.GONE);
                break;
            default:
                Bitmap previewBitmap = (Bitmap) resource;
                ((PhotoPreviewActivity) owner).progressBar.setVisibility(View.GONE);
                ((PhotoPreviewActivity) owner).previewImage.setImageBitmap(previewBitmap);
        }
    }

    /**
     * Left empty because getSize answers at once and never keeps the callback.
     */
    @Override
    public final void removeCallback(SizeReadyCallback size) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        switch (mode) {
            case 0:
                ((PhotoFragment) owner).progressBar.setVisibility(View.GONE);
                ((PhotoFragment) owner).defaultImageView.setVisibility(View.VISIBLE);
                break;
            default:
                ((PhotoPreviewActivity) owner).progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        // isValidDimensions accepts SIZE_ORIGINAL, so this check passes with these constants and
        // the exception is not thrown.
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE + ", either provide dimensions in the constructor or call override()");
        }
        callback.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

}
