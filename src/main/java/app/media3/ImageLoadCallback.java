/*
 * Connects an image load to a QImageView: on success it hides the progress bar and fallback view
 * and shows the bitmap; on failure it hides the progress bar and shows the fallback view.
 */
package app.media3;

import android.graphics.Bitmap;
import android.view.View;

import com.pelnelor.lulaprovider.widgets.QImageView;

import app.images.LoadCallback;

public final class ImageLoadCallback implements LoadCallback {
    public final QImageView image;

    public ImageLoadCallback(QImageView image) {
        this.image = image;
    }

    @Override
    public void onLoaded(Object bitmap) {
        final QImageView imageView = image;
        imageView.progressBar.setVisibility(View.GONE);
        imageView.fallbackView.setVisibility(View.GONE);
        // The loaded object must be a Bitmap; any other type throws ClassCastException.
        imageView.setImageBitmap((Bitmap) bitmap);
    }

    @Override
    public void onFailed() {
        final QImageView imageView = image;
        imageView.progressBar.setVisibility(View.GONE);
        // Any bitmap already set stays in place; only the fallback view's visibility changes.
        imageView.fallbackView.setVisibility(View.VISIBLE);
    }
}
