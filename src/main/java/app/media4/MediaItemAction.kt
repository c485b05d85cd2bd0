package app.media4

import app.db.entities.MediaUploadData
import java.util.function.Consumer

/**
 * Per-item step of the media view model: action 0 queues the item, action 1 writes the changed
 * item back to the repository.
 */
class MediaItemAction(val viewModel: MediaViewModel, val action: Int) : Consumer<MediaUploadData> {

    override fun accept(item: MediaUploadData) {
        when (action) {
            0 -> viewModel.queuedItems.add(item)
            else -> viewModel.updateMediaItem(item)
        }
    }
}
