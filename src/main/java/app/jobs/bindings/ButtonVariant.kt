package app.jobs.bindings

/** The look of a button, each with its own colors in [ButtonComponents.colorMap]. */
enum class ButtonVariant {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    AI,
    WHITE_TRANSPARENT,
}
