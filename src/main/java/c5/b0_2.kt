package c5

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2

/** Restarts a chat composable without arguments: kind 17 SendingIndicator, 18 UnreadDot. */
class b0_2(private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            17 -> ChatComposables.SendingIndicator(composer, v_2.I(changed or 1))
            18 -> ChatComposables.UnreadDot(composer, v_2.I(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
