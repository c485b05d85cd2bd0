package app.flow

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A state flow of an untyped value: screens read its value and cast it to what they show.
 */
typealias ValueFlow = MutableStateFlow<Any?>

/**
 * Makes [ValueFlow]s.
 */
object FlowFactory {

    /** A new flow holding [initial] until a value is set. */
    @JvmStatic
    fun create(initial: Any?): ValueFlow = MutableStateFlow(initial)
}
