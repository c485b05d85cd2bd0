package app.lifecycle

import androidx.lifecycle.r_2

import fd.ConversationScreens

import kotlin.jvm.internal.x_2

/** Continuation of [ConversationScreens.resume] that keeps its locals and the last result between resumptions. */
class ResumeSuspendContinuation(completion: vo.c_2?) : xo.c_2(completion) {
    var owner: r_2? = null
    var helper: x_2? = null
    var result: Any? = null
    var label: Int = 0

    /**
     * The sign bit is set on label before re-entering resume. That marks this continuation as
     * being resumed rather than newly created.
     */
    override fun invokeSuspend(value: Any?): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return ConversationScreens.resume(null, this)
    }
}
