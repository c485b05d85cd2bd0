package items

import androidx.compose.ui.unit.LayoutDirection
import work.WorkItem

/**
 * One measured item of a lazy list: its index and lane, the placeables measured for it, its
 * offset, its key, the work attached to it and the layout direction it was measured in.
 */
class ItemInfo(
    val index: Int,
    val lane: Int,
    val placeables: List<*>,
    val offset: Long,
    val key: Any,
    val workItem: WorkItem,
    val layoutDirection: LayoutDirection,
)
