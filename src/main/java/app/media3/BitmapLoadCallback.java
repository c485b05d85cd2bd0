/*
 * Glide listener for bitmap loads into a QImageView. On success it hides the view's progress bar,
 * shows the bitmap, calls B() on the e4_2 listener and resets loadState to 0. On failure it hides
 * the progress bar and calls C(); while loadState is below 1 it increments loadState and posts
 * loadModel with the same tag after two seconds. Both callbacks return false, so Glide goes on
 * with its normal target handling.
 */
package app.media3;

import android.graphics.Bitmap;
import android.view.View;

import app.media3.e4_2;
import com.pelnelor.lulaprovider.widgets.QImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BitmapLoadCallback implements RequestListener<Bitmap> {
    public final e4_2 listener;
    public final QImageView view;
    /**
     * Model passed back to loadModel when a retry is posted, so the retry loads the same source.
     */
    public final Object tag;

    public BitmapLoadCallback(QImageView view, Object tag, e4_2 listener) {
        this.view = view;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public final boolean onResourceReady(Bitmap result, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) result;
        QImageView imageCache = this.view;
        imageCache.progressBar.setVisibility(View.GONE);
        imageCache.setImageBitmap(bitmap);
        e4_2 imageCache2 = this.listener;
        imageCache2.B();
        // Resetting to 0 lets a later failed load on this view earn a fresh retry.
        imageCache.loadState = 0;
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        QImageView imageCache = this.view;
        imageCache.progressBar.setVisibility(View.GONE);
        e4_2 imageCache2 = this.listener;
        imageCache2.C();
        int retry = imageCache.loadState;
        // retry the load once, after a short delay
        if (retry < 1) {
            // loadState counts retries: 0 becomes 1 here, so a second failure in a row arrives
            // with 1 and no further retry is posted.
            imageCache.loadState = retry + 1;
            // The delayed reload is only posted while the image view reports a context.
            if (imageCache.imageView.getContext() != null) {
                imageCache.imageView.postDelayed(() -> imageCache.loadModel(this.tag, imageCache2), 2000L);
            }
        }
        return false;
    }
}
