package app.jobs.bindings

/** The interaction state a button is drawn in. */
enum class ButtonState {
    NORMAL,
    PRESSED,
    DISABLED,
    SELECTED,
}
