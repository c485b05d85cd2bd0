/*
 * Waits one second, then runs the callback if one was given; a null callback just makes the call
 * return after the delay.
 */
package app.jobs.bindings

import kotlinx.coroutines.delay

internal suspend fun delayedCallback(callback: (() -> Unit)?) {
    delay(1000)
    callback?.invoke()
}
