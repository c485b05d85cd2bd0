package app.media3;

import android.graphics.Bitmap;
import android.view.View;

import app.media3.e4_2;
import com.pelnelor.lulaprovider.widgets.QImageView;

import loading.LoadCallback;

/**
 * Load callback for a QImageView that hides the spinner and reports the result to the listener.
 */
public final class BitmapLoadCallback implements LoadCallback {
    public final e4_2 listener;
    public final QImageView view;
    public final Object tag;

    public BitmapLoadCallback(QImageView view, Object tag, e4_2 listener) {
        this.view = view;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        Bitmap bitmap = (Bitmap) result;
        QImageView imageCache = this.view;
        imageCache.progressBar.setVisibility(View.GONE);
        imageCache.setImageBitmap(bitmap);
        e4_2 imageCache2 = this.listener;
        imageCache2.B();
        // A success resets the retry count, so a later failure gets its own retry.
        imageCache.loadState = 0;
    }

    @Override
    public final void onFailure() {
        QImageView imageCache = this.view;
        imageCache.progressBar.setVisibility(View.GONE);
        e4_2 imageCache2 = this.listener;
        imageCache2.C();
        int retry = imageCache.loadState;
        // retry the load once, after a short delay
        if (retry < 1) {
            imageCache.loadState = retry + 1;
            // The retry is skipped when the image view has no context.
            if (imageCache.imageView.getContext() != null) {
                imageCache.imageView.postDelayed(new androidx.fragment.app.d_2(imageCache, this.tag, imageCache2, 18), 2000L);
            }
        }
    }
}
