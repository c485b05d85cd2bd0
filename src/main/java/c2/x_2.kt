package c2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.availability.model.Job
import app.chat.ui.ChatComposables
import app.compose.state.v_2

/**
 * Restarts a two-argument chat composable when its group recomposes: kind 12 JobDetailHeader,
 * 13 MessageInputPlaceholder, 14 MessageInputField.
 */
class x_2(private val changed: Int, private val kind: Int, private val first: Any?, private val second: Any?) :
    (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        val updated = v_2.I(changed or 1)
        when (kind) {
            12 -> ChatComposables.JobDetailHeader(first as Job, second as () -> Any?, composer, updated)
            13 -> ChatComposables.MessageInputPlaceholder(first as MutableState<Any?>, second as () -> Any?, composer, updated)
            14 -> ChatComposables.MessageInputField(first as MutableState<Any?>, second as FocusRequester, composer, updated)
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
