package app.text.viewmodel

/**
 * What the form shows about its input: a spinner while loading, the error message, and the error
 * on the input field itself (null when there is none).
 */
data class ValidationState(
    val isLoading: Boolean,
    val errorMessage: String,
    val inputError: String?
)
