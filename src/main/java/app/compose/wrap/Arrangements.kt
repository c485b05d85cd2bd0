package app.compose.wrap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/** Arrangements that hand-lowered layouts pass to their measure policies. */
object Arrangements {
    /** Arrangement.Top, Column's default vertical arrangement. */
    @JvmField
    val vertical: Arrangement.Vertical = Arrangement.Top

    /** Arrangement.Top. */
    @JvmField
    val top: Arrangement.Vertical = Arrangement.Top

    /** Arrangement.Start. */
    @JvmField
    val start: Arrangement.Horizontal = Arrangement.Start

    /** Arrangement.SpaceBetween. */
    @JvmField
    val spaceBetween: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween

    /** Arrangement.spacedBy(space), [space] in dp. */
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
