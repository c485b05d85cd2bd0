/*
 * Holder for one photo list cell. It looks up the container, placeholder, image and control views
 * in the row layout once, at construction, so later binds need no view lookups.
 */
package app.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.QImageView;

import recycler.BaseViewHolder;

public final class PhotoViewHolder extends BaseViewHolder {
    public final LinearLayout addView;
    public final ImageView closeImage;
    public final ImageView defaultImage;
    public final QImageView photoImage;
    public final RelativeLayout photoContainer;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        // Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        this.photoContainer = (RelativeLayout) itemView.findViewById(R.id.id_review_photo_image_view);
        this.addView = (LinearLayout) itemView.findViewById(R.id.id_review_photo_add_view);
        this.photoImage = (QImageView) itemView.findViewById(R.id.id_photos_list_image);
        this.closeImage = (ImageView) itemView.findViewById(R.id.id_photos_list_close);
        this.defaultImage = (ImageView) itemView.findViewById(R.id.id_photos_list_default_image);
    }
}
