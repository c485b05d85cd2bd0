package checks

import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.unit.Density

/**
 * Writes one font variation setting in the form the platform takes, e.g. "'wght' 700.0". Settings
 * in sp need the density to be turned into a value.
 */
class Checker(val density: Density?) : (Any?) -> CharSequence {

    override fun invoke(setting: Any?): CharSequence {
        val variation = setting as FontVariation.Setting
        return "'" + variation.axisName + "' " + variation.toVariationValue(density)
    }
}
