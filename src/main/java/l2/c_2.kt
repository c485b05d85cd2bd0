package l2

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.Dp

/** CornerSize(size) for a size in dp. */
fun c_2(size: Float): CornerSize = CornerSize(Dp(size))
