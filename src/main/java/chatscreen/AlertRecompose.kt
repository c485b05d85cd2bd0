package chatscreen

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2

/** Restarts AlertMessage with the same arguments when its group recomposes. */
class AlertRecompose(
    private val show: Boolean,
    private val message: String?,
    private val onDismiss: () -> Any?,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.AlertMessage(v_2.I(changed or 1), composer, onDismiss, message, show)
    }
}
