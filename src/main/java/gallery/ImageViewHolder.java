package gallery;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * Row holder of a photo tile whose {@link #imageView} is shown while the photo loads and hidden
 * once it has loaded.
 */
public class ImageViewHolder extends BaseViewHolder {
    public final View imageView;

    public ImageViewHolder(View itemView, View imageView) {
        super(itemView);
        this.imageView = imageView;
    }
}
