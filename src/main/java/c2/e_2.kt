package c2

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2
import app.db.entities.Message

/** Restarts a chat composable with its message when its group recomposes: kind 11 is CompanyLabel. */
class e_2(private val message: Message, private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            11 -> ChatComposables.CompanyLabel(message, composer, v_2.I(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
