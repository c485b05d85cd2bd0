package effects

import androidx.compose.foundation.OverscrollEffect

/**
 * The effect drawn when a list is pulled past its end; null draws none.
 */
typealias ColorSpec = OverscrollEffect?
