package app.dispatch

import functions.BinaryFunction
import kotlin.jvm.internal.Ref

class ScaleUpdater(
    val owner: ScaleOwner,
    val holder: Ref.FloatRef,
    val kind: Int,
) : BinaryFunction {
  /**
   * Both arguments must be boxed Float values; any other number type makes the cast throw.
   */
  override fun invoke(p1: Any?, p2: Any?): Any {
    update(p1 as Float, p2 as Float)
    return Unit
  }

  // Pushes both scale values into the owner's state and remembers the x value.
  private fun update(x: Float, y: Float) {
    // Both branches do the same work, so kind does not change the result here.
    when (kind) {
      0 -> {
        val s = owner.state
        s.scaleX.set(x)
        s.scaleY.set(y)
        // Only the x value is kept in the holder; y lives solely in the owner's state.
        holder.element = x
      }
      else -> {
        val s = owner.state
        s.scaleX.set(x)
        s.scaleY.set(y)
        holder.element = x
      }
    }
  }
}
