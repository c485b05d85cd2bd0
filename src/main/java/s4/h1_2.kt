package s4

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** CompositionLocalsKt: the composition locals of the ui module, in their declaration order. */
object h1_2 {
    /** LocalDensity. */
    @JvmField val h: ProvidableCompositionLocal<Density> = LocalDensity

    /** LocalFocusManager. */
    @JvmField val i: ProvidableCompositionLocal<FocusManager> = LocalFocusManager

    /** LocalLayoutDirection. */
    @JvmField val n: ProvidableCompositionLocal<LayoutDirection> = LocalLayoutDirection

    /** LocalSoftwareKeyboardController. */
    @JvmField val p: ProvidableCompositionLocal<SoftwareKeyboardController?> = LocalSoftwareKeyboardController
}
