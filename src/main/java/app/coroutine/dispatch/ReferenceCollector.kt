/*
 * Sends each emitted value to a target chosen by kind: 0 stores it in an AtomicReference, 1 passes
 * it to AsyncImagePainter.updateState, and any other kind sends it to a ConfigSnapshot. Equality
 * and hashing both go through the function delegate.
 */
package app.coroutine.dispatch

import app.paging.ConfigRequest
import app.paging.ConfigSnapshot
import coil.compose.AsyncImagePainter
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

//references member functions to update targets.
class ReferenceCollector(
    val kind: Int,
    val target: Any
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as AtomicReference<Any?>).set(value)
            1 -> (target as AsyncImagePainter).updateState(value as AsyncImagePainter.State)
            else -> {
                // Any kind other than 0 or 1 reaches this branch, so value must be a ConfigRequest
                // and target a ConfigSnapshot, or the casts throw ClassCastException.
                val req = value as ConfigRequest
                val snapshot = target as ConfigSnapshot
                snapshot.send(req)
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> kotlin.jvm.internal.a_2(2, 4, AtomicReference::class.java, target, "set", "set(Ljava/lang/Object;)V")
            1 -> kotlin.jvm.internal.a_2(2, 4, AsyncImagePainter::class.java, target, "updateState", "updateState(Lcoil/compose/AsyncImagePainter\$State;)V")
            else -> kotlin.jvm.internal.j_2(2, 0, ConfigSnapshot::class.java, target, "send", "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;")
        }

    override fun equals(other: Any?): Boolean {
        if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
        // Any FlowCollector that is also a FunctionAdapter and has an equal delegate counts as
        // equal, and hashCode uses the same delegate.
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
