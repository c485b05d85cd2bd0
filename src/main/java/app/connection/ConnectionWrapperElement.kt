/*
 * A coroutine context element that carries a pooled Room connection under a key the caller
 * supplies. get, minusKey and plus use the interface defaults, which compare against that key;
 * fold applies the operation once, to this element alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.connection

import androidx.room.coroutines.PooledConnectionImpl as ConnectionWrapper
import kotlin.coroutines.CoroutineContext

class ConnectionWrapperElement(
  override val key: CoroutineContext.Key<*>,
  val connectionWrapper: ConnectionWrapper
) : CoroutineContext.Element {

  override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
    return super.get(key)
  }

  override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
    return super.minusKey(key)
  }

  override fun plus(context: CoroutineContext): CoroutineContext {
    return super.plus(context)
  }

  override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
    return operation.invoke(initial, this)
  }
}
