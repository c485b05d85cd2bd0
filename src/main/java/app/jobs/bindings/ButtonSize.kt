package app.jobs.bindings

/** Button heights: SMALL is dimen_40 high, LARGE dimen_48. */
enum class ButtonSize {
    SMALL,
    LARGE,
}
