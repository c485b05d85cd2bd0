package io.intercom.android.sdk.survey.ui.questiontype.files

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2
import app.db.entities.Message

/** Restarts the chat's TextMessage with the same arguments when its group recomposes. */
class g_2(
    private val bubbleColor: Long,
    private val message: Message,
    private val onMessageAnnotatedItemTap: (Any?) -> Any?,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.TextMessage(bubbleColor, message, onMessageAnnotatedItemTap, composer, v_2.I(changed or 1))
    }
}
