package app.callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State

/**
 * Hands an activity result to the result handler that the state holds now, so a handler replaced
 * by a later composition still gets results of a launch made before.
 */
class StateCallback(val kind: Int, val onResult: State<*>) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (onResult.value as (Any?) -> Unit).invoke(result)
    }
}
