package sync

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.model.Session
import status.JobStatus

/**
 * The quote justification field's edit callback (kind 2): hands the new text to [onChange], and
 * shows the session's score while the text is the session's note; any other text is not scored
 * yet (NOT_STARTED).
 */
class ScoreSync(
    private val session: State<Any?>,
    private val score: MutableState<Any?>,
    private val onChange: (Any?) -> Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(text: Any?): Any? {
        onChange(text)
        val current = session.value as Session
        score.value = if (text == current.note) current.status else JobStatus.NOT_STARTED
        return Unit
    }
}
