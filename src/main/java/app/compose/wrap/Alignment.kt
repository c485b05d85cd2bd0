package app.compose.wrap

import androidx.compose.ui.Modifier

/**
 * The start of a modifier chain as hand-lowered composable bodies name it.
 */
object Alignment {
    /** [Modifier] (its companion, the empty modifier). */
    val base: Modifier = Modifier
}
