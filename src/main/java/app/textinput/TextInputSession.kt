package app.textinput

/**
 * A text input session. Value updates are forwarded to the input service only while this
 * session is the current session of its holder.
 */
internal class TextInputSession(
    val sessionHolder: SessionHolder,
    val inputService: TextInputService
) {

    /**
     * Sends the new text value to the input service if this session is still the current session.
     */
    public fun updateIfCurrent(oldValue: ComposerState, newValue: ComposerState) {
        // A session whose holder has moved on to another session drops the update without error.
        if (sessionHolder.currentSession.get() == this) {
            inputService.updateTextValue(oldValue, newValue)
        }
    }
}
