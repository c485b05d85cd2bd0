package photos

import android.view.View
import app.ui.lists.TrackSelectionDialog
import app.ui.lists.VideoTrackOption
import recycler.BaseAdapter2

/**
 * Library-only case cut out of ItemClickListener.onClick unchanged: a tap on a track option of
 * media3 PlayerControlView's settings popup; the served media3-ui does this.
 */
class ItemClickListenerLibraryCases(
    @JvmField val self: BaseAdapter2,
    @JvmField val index: Int,
    @JvmField val kind: Int,
) {
    fun onClick(view: View) {
        when (kind) {
            else -> {
                val adapter = self as VideoTrackOption
                val fragment = adapter.dialog
                val selectedIndex = adapter.selectedIndex
                if (index != selectedIndex) TrackSelectionDialog.selectOption(fragment, adapter.options[index])
                fragment.popup.dismiss()
            }
        }
    }
}
