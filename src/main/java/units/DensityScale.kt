package units

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit

/** Compose UI's Density. */
typealias DensityScale = Density

/** Density's TextUnit.toDp(), as a dp value. */
fun DensityScale.toDp(size: TextUnit): Float = with(this) { size.toDp().value }
