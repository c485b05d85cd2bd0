package app.input

/**
 * Display status of an input field.
 */
enum class InputFieldStatus {
    DEFAULT
}
