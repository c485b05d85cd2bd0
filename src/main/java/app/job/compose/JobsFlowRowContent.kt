/*
 * A composable lambda with three variants chosen by kind, whose captured fields change meaning per
 * branch. Kind 0 emits one tag chip per entry of a snapshot list, each with its own click and
 * remove actions. Kind 1 emits a padded, background-filled box holding a placeholder with two
 * label actions. Every other kind, including 2 from the secondary constructor, pads the content
 * and passes an item action to fg.f_2.a. Each branch runs its body only when composer.Q accepts
 * the change bits, and otherwise calls composer.T.
 */
package app.job.compose

import app.dispatch.SwitchTaskFunction as ItemAction
import app.compose.wrap.p2_2
import r3.e
import app.compose.state.N
import app.compose.state.Q
import app.compose.state.S
import app.compose.state.T
import app.compose.state.d0
import app.compose.state.f
import app.compose.state.h
import app.compose.state.k
import app.compose.state.k0
import app.compose.state.l
import app.compose.state.n0
import app.compose.state.p
import app.db.entities.MediaUploadData
import placeholder.PlaceholderBuilder
import buttons.LabelAction
import com.pelnelor.lulaprovider.R
import viewmodel.QuoteScoreViewModel as ListContentModel
import theme.AppColors
import widgets.TagWidgets
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.compose.state.v_2

class JobsFlowRowContent(
    val captured0: Any?,
    val captured1: Function<*>,
    val captured2: Function<*>,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // N's result is compared against this marker by identity; a match forces an action to be
        // built and passed to k0.
        val empty = c3.n_2.a
        when (this.kind) {
            0 -> {
                val tags = captured0 as SnapshotStateList<Any?>
                val onTagClick = captured1 as (Any?) -> Unit
                val onTagRemove = captured2 as (Any?) -> Unit
                p1 as FlowRowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // Example: changed 16 gives 16 and 0x11 = 16, so Q's second argument is false;
                // changed 17 gives 17, so it is true.
                if (composer.Q(changed and 1, (changed and 0x11) != 16)) {
                    val iterator = tags.listIterator()
                    while (iterator.hasNext()) {
                        val tag = iterator.next() as MediaUploadData?
                        val label = tag?.externalID ?: ""
                        // Each action is rebuilt when the tag or its handler differs or N returns
                        // the empty marker; otherwise the value from N is reused.
                        val clickChanged = composer.h(tag) or composer.f(onTagClick)
                        var click = composer.N()
                        if (clickChanged || click === empty) {
                            click = TagAction(tag, onTagClick, 0)
                            composer.k0(click)
                        }
                        val removeChanged = composer.h(tag) or composer.f(onTagRemove)
                        var remove = composer.N()
                        if (removeChanged || remove === empty) {
                            remove = TagAction(tag, onTagRemove, 1)
                            composer.k0(remove)
                        }
                        // Each tag gets one chip, and TagAction kinds 0 and 1 bind that same tag
                        // to the click and remove handlers.
                        TagWidgets.TagChip(0, composer, click as () -> Unit, remove as () -> Unit, label)
                    }
                    return Unit
                }
                composer.T()
                return Unit
            }

            1 -> {
                val label = captured0 as String
                val onFirst = captured1 as () -> Unit
                val onSecond = captured2 as () -> Unit
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the low padding bits are zero, the padding is checked through f and
                // recorded as 4 if f reports true, else as 2. Example: changed 16 with f false
                // becomes 18, so Q's second argument on the next line is false.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                if (composer.Q(changed and 1, (changed and 0x13) != 18)) {
                    // The background call wraps the modifier that already carries the padding.
                    val modifier = w1.m.f(
                        c2.g_2.v(r3.o_2.X, paddingValues).e(p2_2.c),
                        AppColors.screenBackground,
                        y3.z_2.b
                    )
                    val measurePolicy = c2.r_2.d(r3.c_2.X, false)
                    val hashCode = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r3.a_2.c(composer, modifier)
                    val constructor = r4.g_2.b
                    // Emit the box node, creating it on first composition.
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    v_2.F(composer, r4.g_2.f, measurePolicy)
                    v_2.F(composer, r4.g_2.e, locals)
                    v_2.x(composer, hashCode, r4.g_2.g)
                    v_2.B(composer, r4.g_2.h)
                    v_2.F(composer, r4.g_2.d, materialized)
                    // Both actions capture label, so a label change rebuilds both of them.
                    val firstChanged = composer.f(label) or composer.f(onFirst)
                    var first = composer.N()
                    if (firstChanged || first === empty) {
                        first = LabelAction(0, label, onFirst)
                        composer.k0(first)
                    }
                    val secondChanged = composer.f(label) or composer.f(onSecond)
                    var second = composer.N()
                    if (secondChanged || second === empty) {
                        second = LabelAction(1, label, onSecond)
                        composer.k0(second)
                    }
                    PlaceholderBuilder.buildPlaceholder(first as () -> Unit, second as () -> Unit, composer, 0)
                    composer.p(true)
                } else {
                    composer.T()
                }
                return Unit
            }

            else -> {
                // This branch is reached for kind 2 from the secondary constructor and for any
                // kind other than 0 and 1.
                val state = captured0 as ListContentModel
                val onClose = captured2 as () -> Unit
                val onSelect = captured1 as (Any?) -> Unit
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                if (composer.Q(changed and 1, (changed and 0x13) != 18)) {
                    val modifier = c2.g_2.v(w1.m.f(p2_2.c, AppColors.screenBackground, y3.z_2.b), paddingValues)
                    val padded = c2.g_2.A(
                        modifier,
                        so.y_2.h(composer, R.dimen.lg),
                        0.0f,
                        so.y_2.h(composer, R.dimen.lg),
                        0.0f,
                        10
                    )
                    // The content action is rebuilt when the state or either callback changes, or
                    // when N returns the empty marker.
                    val contentChanged = composer.h(state) or composer.f(onClose) or composer.f(onSelect)
                    var content = composer.N()
                    if (contentChanged || content === empty) {
                        content = ItemAction(state, onClose, onSelect, 27)
                        composer.k0(content)
                    }
                    fg.f_2.a(padded, null, null, false, null, null, null, false, null, content as (Any?) -> Unit, composer, 0, 510)
                } else {
                    composer.T()
                }
                return Unit
            }
        }
    }

    /**
     * Swaps the callbacks into the primary order, so onSelect lands in captured1 and onClose in
     * captured2, matching the casts in the else branch; kind is fixed at 2.
     */
    constructor(
        state: ListContentModel,
        onClose: () -> Unit,
        onSelect: (Any?) -> Unit,
    ) : this(state, onSelect, onClose, 2)
}
