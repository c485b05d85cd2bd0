/*
 * Serves as the click handler for two adapters, chosen by kind: kind 0 reports a tapped photo to a
 * ListenerHolder's listener, and kind 1 reports a "more" tap on a PhotoListAdapter.
 */
package photos

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseAdapter2

class ItemClickListener(
    @JvmField val self: RecyclerView.Adapter<*>,
    @JvmField val index: Int,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = self as ListenerHolder
                // This undoes the shift caused by the upload tile, so adapter position 3 is photo
                // 2 when the tile is shown.
                val position = if (holder.showUpload) index - 1 else index
                holder.listener.onSelected(position)
            }
            1 -> {
                val photoAdapter = self as PhotoListAdapter
                val click =
                    if (photoAdapter.expanded) index == 4
                    else index == photoAdapter.photos.size
                if (click) photoAdapter.listener?.onMoreClicked()
            }
        }
    }
}
