package app.images;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Result of an image load: the loaded object, or a failure. Given to Glide as its
 * RequestListener: onResourceReady calls onLoaded and onLoadFailed calls onFailed, and both let
 * Glide go on as usual.
 */
public interface LoadCallback extends RequestListener<Bitmap> {
    void onLoaded(Object result);

    void onFailed();

    @Override
    default boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        onLoaded(resource);
        return false;
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        onFailed();
        return false;
    }
}
