package app.compose.state

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/** Stands for Compose's snapshot int state (mutableIntStateOf), which Java code builds with new. */
class DisplayRotation(value: Int) : MutableIntState by mutableIntStateOf(value)
