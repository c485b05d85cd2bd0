/*
 * Dispatches one callable on its kind code: kind 0 forwards the argument as a Boolean to
 * onPermissionResult, kind 1 adds an AudioPermissionItem to a LazyListScope, and any other kind
 * runs onDismiss and then closes the ClosableScope unless shouldClose returns false.
 */
package io.intercom.android.sdk.m5.conversation.utils.audio

import androidx.compose.foundation.lazy.LazyListScope
import app.ui.scope.ClosableScope

class AudioPermissionAction(
    val onDismiss: () -> Unit,
    val shouldClose: (() -> Boolean)?,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val value = p1
        when (kind) {
            // An argument that is not a Boolean throws ClassCastException here.
            0 -> return onPermissionResult(onDismiss, shouldClose, value as Boolean)
            1 -> {
                val scope = p1 as LazyListScope
                scope.item { AudioPermissionItem(onDismiss, shouldClose) }
                return Unit
            }
            2 -> {
                val scope = p1 as ClosableScope
                onDismiss.invoke()
                // Closes unless the caller's check says otherwise
                if (shouldClose?.invoke() ?: true) {
                    scope.close()
                }
                return Unit
            }
            else -> {
                // Same steps as kind 2, so every unknown kind behaves like a dismiss.
                val scope = p1 as ClosableScope
                onDismiss.invoke()
                if (shouldClose?.invoke() ?: true) {
                    scope.close()
                }
                return Unit
            }
        }
    }
}
