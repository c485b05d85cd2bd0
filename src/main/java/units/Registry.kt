package units

import androidx.compose.ui.unit.TextUnitType

/**
 * The text unit types, in the order of their unit bits.
 */
object Registry {
    val types = arrayOf(TextUnitType.Unspecified, TextUnitType.Sp, TextUnitType.Em)
}
