package quoteui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.model.Session

/**
 * Launched effect of the quote justification field (kind 0), run with (scope, continuation) and
 * finishing at once when the session's price prediction changes: the field's text and score are
 * read from the session again (its note, "" when it has none, and its status).
 */
class EstimateSync(
    private val text: MutableState<Any?>,
    private val session: State<Any?>,
    private val score: MutableState<Any?>,
    private val continuation: Any?,
    private val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val current = session.value as Session
        text.value = current.note ?: ""
        score.value = current.status
        return Unit
    }
}
