package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2
import app.model.Session
import app.utils.showEditableImprovements

/**
 * Restarts a three-argument composable when its group recomposes: kind 13 is the chat's ImageGrid,
 * kind 14 a quote item's editable improvements.
 */
class w_2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            13 -> ChatComposables.ImageGrid(first as List<*>, second as Int, third as (Any?, Any?) -> Any?, composer, v_2.I(changed or 1))
            14 -> showEditableImprovements(first as Session, second as Int, third as () -> Any?, composer, v_2.I(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
