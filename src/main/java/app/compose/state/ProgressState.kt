package app.compose.state

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

/** Stands for Compose's snapshot float state (mutableFloatStateOf), which Java code builds with new. */
class ProgressState(value: Float) : MutableFloatState by mutableFloatStateOf(value)
