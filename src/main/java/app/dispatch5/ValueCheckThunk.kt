/*
 * Cases 0 and 1 answer false for a null state and otherwise run a new case-2 thunk, which does the
 * comparison.
 */
package app.dispatch5

/**
 * Compares the state's text with the text of its current layout result.
 */
class ValueCheckThunk(
    val state: m2.y1_2?,
    val caseId: Int
) : () -> Any? {
    override fun invoke(): Any? = when (caseId) {
        0 -> if (state != null) ValueCheckThunk(state, 2).invoke() as Boolean else false
        1 -> if (state != null) ValueCheckThunk(state, 2).invoke() as Boolean else false
        else -> {
            val current = state!!
            val text = current.b
            val layout = current.a.getValue() as c5.m0_2?
            val layoutInput = layout?.a
            // A missing layout or input makes layoutText null, so the comparison fails unless text
            // is null too.
            val layoutText = layoutInput?.a
            text == layoutText
        }
    }
}
