package photos

import android.view.View
import app.media3.e4_2
import recycler.BaseViewHolder

/**
 * Image-load listener of a ListenerHolder tile; kind 0 expects a PhotoViewHolder2. The default
 * image is hidden once the photo is shown and shown again when the photo can't be loaded.
 */
class ViewClickListener(
    @JvmField val holder: BaseViewHolder,
    @JvmField val kind: Int,
) : e4_2() {
    override fun B() {
        when (kind) {
            0 -> (holder as PhotoViewHolder2).defaultImage.visibility = View.GONE
        }
    }

    override fun C() {
        when (kind) {
            0 -> (holder as PhotoViewHolder2).defaultImage.visibility = View.VISIBLE
        }
    }
}
