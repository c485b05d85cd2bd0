package io.intercom.android.sdk.survey.ui.questiontype.choice

import androidx.compose.runtime.MutableState

/** Hands a text state's current value to a callback: kind 4 the justification field's team justification. */
class g_2(private val callback: (Any?) -> Any?, private val state: MutableState<Any?>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        callback(state.value)
        return Unit
    }
}
