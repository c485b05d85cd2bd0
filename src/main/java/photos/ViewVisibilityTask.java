/*
 * Image-load callback that, when B or C runs, toggles views of the holder picked by kind. Kind 0
 * hides a photo cell's close button either way. Kind 1 hides the placeholder on B and shows it on
 * C. Kind 2 does nothing on B and sets a default bitmap on C, and other values hide or show an
 * ImageViewHolder's image. target must be the holder type that matches kind, or the casts fail.
 */
package photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.media3.e4_2;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.QImageView;

import gallery.ImageViewHolder;

import app.jobdetail.viewholder.ServiceRequestViewHolder2;

import sa.w0_2;

public final class ViewVisibilityTask extends e4_2 {
    public final w0_2 target;
    public final int kind;

    public ViewVisibilityTask(w0_2 myImageView, int kind) {
        this.kind = kind;
        this.target = myImageView;
    }

    @Override
    public final void B() {switch (kind) {
            case 0:
                PhotoViewHolder vh = (PhotoViewHolder) target;
                vh.closeButton.setVisibility(View.GONE);
                break;
            case 1:
                PhotoViewHolder photoViewHolder = (PhotoViewHolder)target;
                photoViewHolder.defaultImage.setVisibility(View.GONE);
                break;
            case 2:
                break;
            default:
                ImageViewHolder imageViewHolder = (ImageViewHolder) target;
                imageViewHolder.imageView.setVisibility(View.GONE);
    }}

    @Override
    public final void C() {
        switch (kind) {
            case 0:
                PhotoViewHolder vh = (PhotoViewHolder) target;
                vh.closeButton.setVisibility(View.GONE);
                break;
            case 1:
                PhotoViewHolder photoViewHolder = (PhotoViewHolder)target;
                photoViewHolder.defaultImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                final ServiceRequestViewHolder2 vh2 = (ServiceRequestViewHolder2) target;

                final QImageView imageView = vh2.serviceRequestIcon;
                // Skips decoding when the view has no context to take resources from.
                if (imageView.getContext() != null) {
                    // Decodes the default drawable anew on each call.
                    Bitmap defaultImageBitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(), R.drawable.job_detail_default);
                    imageView.setImageBitmap(defaultImageBitmap);
                }
                break;
            default:
                ImageViewHolder imageViewHolder = (ImageViewHolder) target;
                imageViewHolder.imageView.setVisibility(View.VISIBLE);
        }
    }

    private final void resetState() {
    }
}
