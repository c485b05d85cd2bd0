/*
 * Looks up each view of one photo-grid cell once, at construction. PhotoListAdapter's binding and
 * ViewVisibilityTask then toggle these views without searching again.
 */
package photos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.QImageView;

import sa.w0_2;

/**
 * View holder for a single item of the photo list.
*/
public final class PhotoViewHolder extends w0_2 {

    public final ImageView closeButton;
    public final QImageView imageView;
    public final LinearLayout retryLayout;
    public final ImageView videoIcon;
    public final LinearLayout loadingLayout;
    /**
     * Covers the whole cell. The adapter sets its height and hides it when there is no photo to
     * bind.
     */
    public final View rootView;
    public final ImageView attachmentTypeIcon;
    /**
     * Placeholder image: ViewVisibilityTask kind 1 hides it from B and shows it from C.
     */
    public final ImageView defaultImage;
    /**
     * Holds the "more" or "show less" label and carries the adapter's ItemClickListener.
     */
    public final CustomTextView morePhotosText;

    public PhotoViewHolder(View v) {
        super(v);
        rootView = v;
        // The casts assume the layout holds these ids with these view types. An id missing from
        // the layout leaves the field null.
        closeButton = (ImageView) v.findViewById(R.id.id_photos_list_close);
        imageView = (QImageView) v.findViewById(R.id.id_photos_list_image);
        attachmentTypeIcon = (ImageView) v.findViewById(R.id.id_attachment_type);
        defaultImage = (ImageView) v.findViewById(R.id.id_photos_list_default_image);
        morePhotosText = (CustomTextView) v.findViewById(R.id.id_more_photos_text);
        retryLayout = (LinearLayout)v.findViewById(R.id.layout_retry_view);
        videoIcon = (ImageView) v.findViewById(R.id.id_video_icon);
        loadingLayout = (LinearLayout) v.findViewById(R.id.image_loading_view);
    }
}
