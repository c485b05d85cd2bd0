package io.intercom.android.sdk.m5.home.ui.components

import androidx.compose.runtime.MutableState

/** Writes each new value into a state: kind 4 is the chat input's onValueChange. */
class g_2(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        state.value = value
        return Unit
    }
}
