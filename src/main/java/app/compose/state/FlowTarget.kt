package app.compose.state

import androidx.compose.runtime.MutableState

/**
 * A state that a flow or a screen writes into and that compositions read; ApiStateHolder is the
 * implementation that the app's state factories make.
 */
interface FlowTarget<T> : MutableState<T>
