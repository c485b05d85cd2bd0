/*
 * Wraps a named preference data store created through PreferenceStoreDelegate. The delegate gets
 * two PreferenceStoreCallback instances and an IO scope whose SupervisorJob keeps one failed child
 * from cancelling the others. preferences is resolved from the context when the store is built.
 * loadAll blocks the calling thread on MultiStepCoroutine until it yields a PreferenceValues.
 */
package app.datastore

import android.content.Context
import callbacks.StoreCallback
import delegate.PreferenceStoreDelegate
import app.dispatch.MultiStepCoroutine
import handlers.WrappedCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import preferences.PreferenceDataHolder
import preferences.PreferenceValues
import kotlin.coroutines.EmptyCoroutineContext

class PreferenceStore(context: Context, name: String) {
    val storeName: String = name
    val threadState = ThreadLocal<Pair<String, Any?>?>()

    private val Context.dataStore by PreferenceStoreDelegate(
        name,
        WrappedCallback(18, PreferenceStoreCallback(this, 0)),
        PreferenceStoreCallback(this, 1),
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    )

    // Resolved once against the application context by the delegate
    val preferences: PreferenceDataHolder = context.dataStore

    fun loadAll(handler: StoreCallback) {
        // A result that is not a PreferenceValues throws ClassCastException.
        runBlocking(EmptyCoroutineContext, MultiStepCoroutine(this, handler, null, 9)) as PreferenceValues
    }
}
