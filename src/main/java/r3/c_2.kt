package r3

import androidx.compose.ui.Alignment

/** Alignment.Companion: the standard alignments, in the companion's own order. */
object c_2 {
    /** Alignment.TopStart. */
    @JvmField val X: Alignment = Alignment.TopStart
    /** Alignment.TopCenter. */
    @JvmField val Y: Alignment = Alignment.TopCenter
    /** Alignment.TopEnd. */
    @JvmField val Z: Alignment = Alignment.TopEnd
    /** Alignment.CenterStart. */
    @JvmField val s0: Alignment = Alignment.CenterStart
    /** Alignment.Center. */
    @JvmField val t0: Alignment = Alignment.Center
    /** Alignment.CenterEnd. */
    @JvmField val u0: Alignment = Alignment.CenterEnd
    /** Alignment.BottomStart. */
    @JvmField val v0: Alignment = Alignment.BottomStart
    /** Alignment.BottomCenter. */
    @JvmField val w0: Alignment = Alignment.BottomCenter
    /** Alignment.BottomEnd. */
    @JvmField val x0: Alignment = Alignment.BottomEnd
    /** Alignment.Top. */
    @JvmField val y0: Alignment.Vertical = Alignment.Top
    /** Alignment.CenterVertically. */
    @JvmField val z0: Alignment.Vertical = Alignment.CenterVertically
    /** Alignment.Bottom. */
    @JvmField val A0: Alignment.Vertical = Alignment.Bottom
    /** Alignment.Start. */
    @JvmField val B0: Alignment.Horizontal = Alignment.Start
    /** Alignment.CenterHorizontally. */
    @JvmField val C0: Alignment.Horizontal = Alignment.CenterHorizontally
    /** Alignment.End. */
    @JvmField val D0: Alignment.Horizontal = Alignment.End
}
