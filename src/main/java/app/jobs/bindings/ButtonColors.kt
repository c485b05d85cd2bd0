package app.jobs.bindings

import androidx.compose.ui.graphics.Color

/**
 * The container, border and text colors of a button in each of its states.
 */
data class ButtonColors(
    val containerNormal: Color,
    val borderNormal: Color,
    val textNormal: Color,
    val containerDisabled: Color,
    val borderDisabled: Color,
    val textDisabled: Color,
    val containerPressed: Color,
    val borderPressed: Color,
    val textPressed: Color,
    val containerSelected: Color,
    val borderSelected: Color,
    val textSelected: Color,
)
