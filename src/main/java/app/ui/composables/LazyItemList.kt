/*
 * Supplies a lazy list with its item count, keys, items and per-index composable content, drawn
 * from an ItemSource and a KeyIndexMap. renderItem wraps each item in a restart group and folds
 * whether the index, key and this provider changed into the flags. It then hands a kind 0
 * ComposeLambda to PinnableItem together with the list state's pinned items.
 */
package app.ui.composables

import app.compose.keys.KeyIndexMap
import app.compose.lambdas.ComposableLambdas
import app.compose.lazy.LazyItemProvider
import app.compose.lazy.PinnableItem
import androidx.compose.runtime.Composer
import app.compose.state.ContentLambda
import androidx.compose.foundation.lazy.LazyListState

class LazyItemList(
    val theme: LazyListState,
    val items: ItemSource,
    val itemsHolder: ClaimedJobViewHolder,
    val keyIndexMap: KeyIndexMap,
) : LazyItemProvider {

    /**
     * Prefers the key stored at this index and falls back to the source's default item when the
     * map has none.
     */
    override fun getItem(index: Int): Any? = keyIndexMap.keyAt(index) ?: items.defaultItemAt(index)

    override fun getItemCount(): Int = items.intervalList().size

    override fun getItemKey(index: Int): Any = items.itemKeyAt(index)

    override fun renderItem(index: Int, key: Any?, composer: Composer, flags: Int) {
        val nativeComposer = composer as Composer
        nativeComposer.startRestartGroup(-462424778)
        var changed = flags or
            (if (nativeComposer.changedInt(index)) 4 else 2) or
            (if (nativeComposer.changedValue(key)) 32 else 16) or
            (if (nativeComposer.changedInstance(this)) 256 else 128)

        // Example: with incoming flags 0 and nothing changed, changed is 2|16|128 = 146 and the
        // masked value equals 146, so this is false. A changed index makes it 148, masked 144, so
        // this is true.
        val shouldTraceInvokes = (changed and 0x93) != 146
        if (nativeComposer.shouldExecute(shouldTraceInvokes, changed and 1)) {
            val lambda = ComposableLambdas.create(-824725566, ComposeLambda(this, index, 0), nativeComposer)
            PinnableItem.render(
                key,
                index,
                theme.pinnedItems,
                lambda,
                nativeComposer,
                ((changed shr 3) and 0xe) or 0xc00 or ((changed shl 3) and 0x70)
            )
        } else {
            nativeComposer.skipToGroupEnd()
        }

        // The restart scope gets the caller's original flags, not the augmented ones, together
        // with this index and key.
        nativeComposer.endRestartGroup()?.let { update ->
            update.updateBlock = ContentLambda(this, index, key, flags, 2)
        }
    }

    override fun indexOf(key: Any): Int = keyIndexMap.indexOfKey(key)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemList) return false
        // Only the item source decides equality; the list state, holder and key map are ignored,
        // which matches hashCode.
        return items == other.items
    }

    override fun hashCode(): Int = items.hashCode()

}
