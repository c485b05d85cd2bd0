package app.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * State of the chat screen's message composer that a tap on a message's text reads:
 * [showLinkPopup] says whether the popup over a tapped link is shown, and any tap closes it.
 */
class ComposerState {
    val showLinkPopup: MutableState<Boolean> = mutableStateOf(false)
}
