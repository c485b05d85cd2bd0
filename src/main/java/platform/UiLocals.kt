package platform

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/** Compose UI's composition locals that the hand-lowered quote-score bodies read. */
object UiLocals {
    /** Compose UI's LocalDensity. */
    @JvmField
    val density: ProvidableCompositionLocal<Density> = LocalDensity
}
