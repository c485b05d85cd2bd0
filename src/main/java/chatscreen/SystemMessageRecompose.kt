package chatscreen

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2

/** Restarts SystemMessage with the same text when its group recomposes. */
class SystemMessageRecompose(private val text: String, private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.SystemMessage(text, composer, v_2.I(changed or 1))
    }
}
