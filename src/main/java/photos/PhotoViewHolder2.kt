/*
 * Holds the views of one photo list item, looked up once per holder so binding only reads fields.
 * Binding toggles imageLayout and uploadButton between the photo and the upload tile, and loads
 * the picture into photosImage.
 */
package photos

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.QImageView
import recycler.BaseViewHolder

class PhotoViewHolder2(
    itemView: View,
) : BaseViewHolder(itemView) {
    @JvmField
    val photosImage: QImageView = itemView.findViewById(R.id.id_photos_list_image)

    @JvmField
    val defaultImage: ImageView = itemView.findViewById(R.id.id_photos_list_default_image)

    @JvmField
    val imageLayout: LinearLayout = itemView.findViewById(R.id.id_image_layout)

    @JvmField
    val uploadButton: LinearLayout = itemView.findViewById(R.id.id_photos_upload_btn)
}
