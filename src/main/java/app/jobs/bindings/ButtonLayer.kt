package app.jobs.bindings

/** The part of a button a color is for. */
enum class ButtonLayer {
    CONTAINER,
    BORDER,
    TEXT,
}
