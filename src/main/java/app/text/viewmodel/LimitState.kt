package app.text.viewmodel

/**
 * The character limit of a text input; 0 or less means no limit.
 */
data class LimitState(val maxCharacters: Int)
