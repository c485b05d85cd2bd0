/*
 * Adapts a function to a LiveData Observer: every emitted value goes to the delegate, and whatever
 * it returns is discarded. Equality and hashing go through the delegate, so two adapters that wrap
 * the same function count as the same observer. Every branch of each when does the same thing, so
 * index never changes behaviour.
 */
package app.hvac.photos

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(val delegate: (Any?) -> Any?, val index: Int) :
    Observer<Any?>, FunctionAdapter {
    /**
     * Equal only to objects that are both an Observer and a FunctionAdapter and expose an equal
     * functionDelegate; a plain Observer is never equal, whatever it wraps.
     */
    override fun equals(other: Any?): Boolean {
        val matches = when (index) {
            0 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    delegate == other.functionDelegate
            }
            1 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    delegate == other.functionDelegate
            }
            2 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    delegate == other.functionDelegate
            }
            3 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    delegate == other.functionDelegate
            }
            4 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    delegate == other.functionDelegate
            }
            5 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    delegate == other.functionDelegate
            }
            else -> {
                other is Observer<*> && other is FunctionAdapter &&
                    delegate == other.functionDelegate
            }
        }
        return matches
    }

    override fun getFunctionDelegate(): Function<*>
        {
            return when (index) {
                0 -> delegate
                1 -> delegate
                2 -> delegate
                3 -> delegate
                4 -> delegate
                5 -> delegate
                else -> delegate
            }
        }

    /**
     * Uses the delegate's hash so that adapters which are equal under equals also hash alike.
     */
    override fun hashCode(): Int {
        return when (index) {
            0 -> delegate.hashCode()
            1 -> delegate.hashCode()
            2 -> delegate.hashCode()
            3 -> delegate.hashCode()
            4 -> delegate.hashCode()
            5 -> delegate.hashCode()
            else -> delegate.hashCode()
        }
    }

    /**
     * The value, null included, is passed through unchanged; no cast happens here, so the delegate
     * decides what it accepts.
     */
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> delegate.invoke(value)
            1 -> delegate.invoke(value)
            2 -> delegate.invoke(value)
            3 -> delegate.invoke(value)
            4 -> delegate.invoke(value)
            5 -> delegate.invoke(value)
            else -> delegate.invoke(value)
        }
    }
}
