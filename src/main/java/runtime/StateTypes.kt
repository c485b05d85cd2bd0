package runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Compose runtime's MutableState, holding any value. */
typealias MutableValue = MutableState<Any?>

/** Compose runtime's State, holding any value. */
typealias ReadableValue = State<Any?>
