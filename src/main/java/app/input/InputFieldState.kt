package app.input

import androidx.compose.runtime.MutableState

/**
 * An input field's label (null for none), its observable status, and its option flags.
 */
data class InputFieldState(
    val label: String?,
    val status: MutableState<InputFieldStatus>,
    val flags: Int
)
