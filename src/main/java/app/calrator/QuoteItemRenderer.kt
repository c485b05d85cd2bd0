/*
 * Renders one lazy-list item for the view model's sessions by driving the Composer directly. The
 * item folds whether its index changed into the dirty bits and skips when nothing relevant
 * changed. Otherwise it shows the editable improvements of the session at that index, sets the
 * shared expanded flag, and caches a click callback that passes the session to onEditTap.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.calrator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import app.utils.showEditableImprovements
import app.availability.model.Job
import app.model.Session
import kotlin.jvm.internal.Ref
import viewmodel.QuoteScoreViewModel

class QuoteItemRenderer(
    val viewModel: QuoteScoreViewModel,
    val expandedState: Ref.BooleanRef,
    val onEditTap: (Job?) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Zero in bits 0x30 means the index's change state is unknown, so the composer is asked:
        // 32 marks it changed and 16 marks it unchanged.
        if ((dirty and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }

        // Skipping is only possible when the masked bits equal 144 exactly; for example, dirty
        // 16|128 gives 144 and may skip, while 32|128 gives 160 and executes.
        if (composer.shouldExecute((dirty and 0x91) != 144, dirty and 1)) {
            val item: Session = viewModel.sessions[index]

            // Only improvements that are not hidden can be edited
            val editable = item.pricePrediction?.improvements
                ?.filterNot { improvement -> improvement.isQuoteRelated }

            // A null or empty list still opens and closes a distinct replace group, which keeps
            // the group structure consistent between the two branches.
            if (editable != null && editable.isNotEmpty()) {
                composer.startReplaceGroup(842992523)
                // The flag is only ever set to true here, never reset.
                expandedState.element = true

                // The lambda is rebuilt only when onEditTap or the item instance changes;
                // otherwise the cached one is reused.
                val onClick = composer.cache(composer.changed(onEditTap) or composer.changedInstance(item)) {
                    { (onEditTap as (Session?) -> Unit)(item) }
                }

                showEditableImprovements(
                    item,
                    index,
                    onClick,
                    composer,
                    dirty and 0x70,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(843343288)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
