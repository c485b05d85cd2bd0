/*
 * Handles lifecycle events with one of three actions chosen by kind, casting its two captured
 * values to the types that action needs: pausing and resuming an ExoPlayer, linking back
 * dispatchers, or removing a menu provider.
 */
package app.player

import android.app.Activity
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.State
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

/**
 * Only 0 and 1 are matched exactly; any other kind takes the menu branch, whose casts throw
 * ClassCastException if the captured values have other types.
 */
class LifecycleEventAdapter(
    val kind: Int,
    val captured0: Any?,
    val captured1: Any?,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val player = captured0 as ExoPlayer
                val isPlayWhenReadyAfterReturningToForegroundFlow = captured1 as State<*>
                // Resume restarts playback only if the state reads true at that moment, while
                // pause and stop always clear playWhenReady, so resuming with false leaves the
                // player paused.
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (isPlayWhenReadyAfterReturningToForegroundFlow.value as Boolean) {
                        player.setPlayWhenReady(true)
                    }
                } else if (event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_PAUSE) {
                    player.setPlayWhenReady(false)
                }
return                 }
            1 -> {
                val callback = captured0 as OnBackPressedDispatcher
                val activity: Activity = captured1 as ComponentActivity
                // Runs at creation only, handing the activity's OnBackInvokedDispatcher to the
                // OnBackPressedDispatcher so system back invocations reach it.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher: OnBackInvokedDispatcher = activity.getOnBackInvokedDispatcher()
                    callback.setOnBackInvokedDispatcher(dispatcher)
                }
return                 }
            else -> {
                val menuHostHelper = captured0 as MenuHostHelper
                val menuProvider = captured1 as MenuProvider
                // The provider stays registered until the owner is destroyed.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    menuHostHelper.removeMenuProvider(menuProvider)
                }
return                 }
        }
    }
}
