package zk;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.QImageView;

import gallery.ImageViewHolder;

/**
 * One tile of the review photos grid: a photo with its remove button, or the tile that adds a
 * photo.
 */
public final class ReviewPhotosHolder extends ImageViewHolder {
    public final View photoContainer;
    public final QImageView photoImage;
    public final View addPhotoButton;
    public final View removeIcon;
    public final View removeButton;

    public ReviewPhotosHolder(View itemView) {
        super(itemView, itemView.findViewById(R.id.image_loading_view));
        this.photoContainer = itemView.findViewById(R.id.id_photo_container);
        this.photoImage = itemView.findViewById(R.id.id_photos_list_image);
        this.addPhotoButton = itemView.findViewById(R.id.id_add_photo_button);
        this.removeIcon = itemView.findViewById(R.id.id_remove_icon);
        this.removeButton = itemView.findViewById(R.id.id_photos_list_close);
    }
}
