package c2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

/** Arrangement: the standard arrangements of rows and columns, in Arrangement's own order. */
object m {
    /** Arrangement.Start. */
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    /** Arrangement.End. */
    @JvmField val b: Arrangement.Horizontal = Arrangement.End
    /** Arrangement.Top. */
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    /** Arrangement.Bottom. */
    @JvmField val d: Arrangement.Vertical = Arrangement.Bottom
    /** Arrangement.Center. */
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.Center
    /** Arrangement.SpaceEvenly. */
    @JvmField val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
    /** Arrangement.SpaceBetween. */
    @JvmField val g: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    /** Arrangement.SpaceAround. */
    @JvmField val h: Arrangement.HorizontalOrVertical = Arrangement.SpaceAround

    /** Arrangement.spacedBy(space). */
    @JvmStatic fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))
}
