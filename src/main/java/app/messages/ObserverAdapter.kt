/*
 * Wraps a callback as a LiveData Observer while reporting that callback as its function delegate.
 * kind names the delegate's concrete type: 0 and any unlisted kind mean MessageHandler, 1 means
 * SwitchTaskFunction and 2 means ResponseCallback, and a delegate of another type makes each
 * method throw on its cast. Two adapters are equal and hash alike when their delegates are, so a
 * new adapter built around the same delegate matches an existing one in equality checks.
 */
package app.messages

import androidx.lifecycle.Observer
import app.dispatch.ResponseCallback
import app.dispatch.SwitchTaskFunction
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to a function delegate.
 * Equality and hashing follow the delegate.
 */
class ObserverAdapter(
    val delegate: (Any?) -> Any?,
    val kind: Int,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> (delegate as MessageHandler).invoke(obj)
            1 -> (delegate as SwitchTaskFunction).invoke(obj)
            2 -> (delegate as ResponseCallback).invoke(obj)
            else -> (delegate as MessageHandler).invoke(obj)
        }
    }

    override fun getFunctionDelegate(): Function<*>
        = when (kind) {
            0 -> delegate as MessageHandler
            1 -> delegate as SwitchTaskFunction
            2 -> delegate as ResponseCallback
            else -> delegate as MessageHandler
        }

    override fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can be equal, and the
        // check compares delegates, not kinds.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return when (kind) {
            0 -> (delegate as MessageHandler) == other.functionDelegate
            1 -> (delegate as SwitchTaskFunction) == other.functionDelegate
            2 -> (delegate as ResponseCallback) == other.functionDelegate
            else -> (delegate as MessageHandler) == other.functionDelegate
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            0 -> (delegate as MessageHandler).hashCode()
            1 -> (delegate as SwitchTaskFunction).hashCode()
            2 -> (delegate as ResponseCallback).hashCode()
            else -> (delegate as MessageHandler).hashCode()
        }
    }
}
