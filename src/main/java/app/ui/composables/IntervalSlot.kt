package app.ui.composables

import androidx.compose.foundation.lazy.LazyListState

/**
 * The scroll state of a lazy list: its first visible item, its scroll offset and the items that
 * are pinned while they are composed.
 */
typealias IntervalSlot = LazyListState
