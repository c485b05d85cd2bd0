/*
 * Holds the state of ImageCaptureJob.execute between suspensions: the resume label, the last
 * result, and the locals saved across suspension points. On resume, invokeSuspend stores the
 * result, sets the sign bit of label and calls execute again with this object.
 */
package app.connection

import kotlin.coroutines.CoroutineContext

/** Continuation state of [ImageCaptureJob.execute]. */
class ConnectionContinuation(owner: ImageCaptureJob, completion: xo.c_2?) :
    xo.c_2(completion) {

    var label = 0
    var resultValue: Any? = null
    val owner: ImageCaptureJob

    var savedReceiver: Any? = null
    var savedArgument: Any? = null
    var savedFlow: ug.y_2? = null
    var savedContext: CoroutineContext? = null
    var savedRef: kotlin.jvm.internal.x_2? = null
    var savedRef2: kotlin.jvm.internal.x_2? = null
    var skipFirstResult = false

    init {
        this.owner = owner
    }

    override fun invokeSuspend(result: Any?): Any? {
        this.resultValue = result;
        this.label = label or Int.MIN_VALUE
        return owner.execute(false, null, this);
    }
}
