package app.ui

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Told when a press has lasted past the long-press timeout. pressed turns false once the pointer
 * is released or the gesture is cancelled.
 */
interface LongPressListener {
    suspend fun onLongPress(pressed: MutableStateFlow<Boolean>)
}
