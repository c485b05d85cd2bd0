package chatscreen

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2

/** Restarts MessageScreen with the same arguments when its group recomposes (or after an early return). */
class MessageScreenRecompose(
    private val jobId: Long,
    private val showJobDetail: Boolean,
    private val timeZone: String?,
    private val refreshOnResume: Boolean,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.MessageScreen(jobId, showJobDetail, timeZone, refreshOnResume, composer, v_2.I(changed or 1))
    }
}
