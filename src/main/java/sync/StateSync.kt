package sync

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.model.Session

/**
 * Launched effects of the quote justification field that copy a value of the session in
 * [session] into [target], run with (scope, continuation) and finishing at once: kind 4 the
 * justification text (the session's note, "" when it has none), kind 5 its score (the session's
 * status).
 */
class StateSync(
    private val target: MutableState<Any?>,
    private val session: State<Any?>,
    private val continuation: Any?,
    private val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val current = session.value as Session
        when (kind) {
            4 -> target.value = current.note ?: ""
            5 -> target.value = current.status
            else -> throw IllegalStateException("Unknown sync kind $kind")
        }
        return Unit
    }
}
