package grid

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/**
 * Works out the grid's slot sizes from the density and the constraints, and keeps the last result
 * until either of them changes.
 */
class GridDispatcher(val calculation: (Density, Constraints) -> Any?) {

    private var cachedConstraints: Constraints? = null
    private var cachedDensity: Float = 0f
    private var cachedFontScale: Float = 0f
    private var cachedSlots: Any? = null

    fun invoke(density: Density, constraints: Constraints): Any? {
        val slots = cachedSlots
        if (slots != null && cachedConstraints == constraints &&
            cachedDensity == density.density && cachedFontScale == density.fontScale
        ) {
            return slots
        }
        cachedConstraints = constraints
        cachedDensity = density.density
        cachedFontScale = density.fontScale
        return calculation(density, constraints).also { cachedSlots = it }
    }
}
