/*
 * Recycler view holder for paused-job photos. It finds the photo list by id and creates its own
 * PhotoListAdapter, so each holder has a separate adapter instance.
 */
package app.brinodor.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnelor.lulaprovider.R
import photos.PhotoListAdapter
import recycler.BaseViewHolder

class PausedPhotosViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val pausedPhotosList: RecyclerView = itemView.findViewById(R.id.id_paused_photos_list)
    val photoAdapter: PhotoListAdapter = PhotoListAdapter()
}
