/*
 * Adapter for a photo strip that may begin with an upload tile. getItemCount decides whether the
 * tile is shown and stores that in showUpload, which onBindViewHolder then reads to offset photo
 * positions, so the count must be taken before binding. Photo taps go through ItemClickListener
 * kind 0 to listener, which is lateinit and must be set before any tap.
 */
package photos

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.availability.model.Attachment
import app.dispatch.ViewInflater
import app.jobs.ClickDispatcher
import com.pelnelor.lulaprovider.R
import recycler.BaseAdapter2
import recycler.BaseViewHolder

class ListenerHolder : BaseAdapter2() {
    @JvmField
    var photos: ArrayList<Attachment>? = ArrayList()

    @JvmField
    var maxPhotos: Int = 0
    lateinit var listener: SelectionListener

    @JvmField
    var showUpload: Boolean = false

    // The upload tile takes the first position while more photos can be added.
    override fun getItemCount(): Int {
        val photos = this.photos
        // With maxPhotos 5, three photos give 4 items including the tile, and five photos give 5
        // items with no tile; a null or empty list gives only the tile.
        return if (photos != null && photos.size > 0) {
            if (maxPhotos > photos.size) {
                showUpload = true
                photos.size + 1
            } else {
                showUpload = false
                photos.size
            }
        } else {
            showUpload = true
            1
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        val viewHolder = holder as PhotoViewHolder2
        val uploadButton = viewHolder.uploadButton
        val photosImage = viewHolder.imageLayout

        // Position 0 is the tile only while showUpload is set; otherwise it is the first photo.
        if (position == 0 && showUpload) {
            photosImage.visibility = View.GONE

            uploadButton.visibility = View.VISIBLE
            uploadButton.setOnClickListener(ClickDispatcher(2, this))
        } else {
            photosImage.visibility = View.VISIBLE
            uploadButton.visibility = View.GONE
            // With the tile shown, every photo sits one position later, so position 1 maps to
            // photos[0].
            val p = if (showUpload) photos!![position - 1] else photos!![position]
            // The thumbnail URL is preferred, then the optimized URL, then the attachment URL,
            // skipping any that are null or empty.
            val thumbnail =
                if (!TextUtils.isEmpty(p.thumbnailUrl)) p.thumbnailUrl
                else if (!TextUtils.isEmpty(p.optimizedUrl)) p.optimizedUrl
                else p.attachmentUrl

            viewHolder.photosImage.loadUrl(thumbnail, ViewClickListener(viewHolder, 0))
            // The adapter position is passed rather than the photo index, and ItemClickListener
            // subtracts one when the tile is shown.
            photosImage.setOnClickListener(ItemClickListener(this, position, 0))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        val v =
            ViewInflater.inflate(
                parent,
                R.layout.horizontal_photos_list_item_layout,
                parent,
                false,
            )
        return PhotoViewHolder2(v)
    }
}
