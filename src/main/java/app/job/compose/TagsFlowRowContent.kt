/*
 * Renders each tag as a clickable box, sized from spacing, that holds a preview image whose URL
 * comes from ChatComposables.getPreviewUrl. Each box gets its own click action, built from the
 * click handler, the whole list and that tag. The action is reused until one of those changes.
 */
package app.job.compose

import app.dispatch.SwitchTaskFunction as ItemAction
import app.compose.wrap.p2_2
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
import app.chat.ui.ChatComposables
import app.db.entities.MediaUploadData
import app.ui.PlaceholderBuilder
import widgets.TagWidgets
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import app.compose.state.v_2

class TagsFlowRowContent(
    val tags: List<MediaUploadData>,
    val spacing: Float,
    val onTagClick: (Any?, Any?) -> Unit
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as FlowRowScope
        val composer = p2 as Composer
        val changed = p3 as Int
        // Example: changed 16 gives 16 and 0x11 = 16, so Q's second argument is false; an empty
        // tag list emits nothing either way.
        if (composer.Q(changed and 1, (changed and 0x11) != 16)) {
            val iterable = tags
            for (tag in iterable) {
                val base = r3.o_2.X
                // The same spacing-based size goes to the box and to the preview inside it.
                val sized = p2_2.k(base, spacing)
                val clickChanged = composer.f(onTagClick) or composer.h(iterable) or composer.h(tag)
                var click = composer.N()
                if (clickChanged || click === c3.n_2.a) {
                    // The action receives the handler, the whole list and this tag, and it is
                    // keyed on all three.
                    click = ItemAction(onTagClick, iterable, tag, 13)
                    composer.k0(click)
                }
                val clickable = PlaceholderBuilder.withClick(sized, true, click as (Any?) -> Unit)
                val measurePolicy = c2.r_2.d(r3.c_2.t0, false)
                val hashCode = composer.T.hashCode()
                val locals = composer.l()
                val materialized = r3.a_2.c(composer, clickable)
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
                TagWidgets.TagPreview(ChatComposables.getPreviewUrl(tag), p2_2.k(base, spacing), null, composer, 0, 4)
                composer.p(true)
            }
        } else {
            composer.T()
        }
        return Unit
    }
}
