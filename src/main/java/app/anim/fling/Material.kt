package app.anim.fling

import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange

object Material {
    /**
     * Follows the pointer pointerId until it is lifted, handing each change to onDrag. True when
     * it was lifted, false when the drag was consumed elsewhere.
     */
    @JvmStatic
    suspend fun AwaitPointerEventScope.processDelta(pointerId: Long, onDrag: (PointerInputChange) -> Unit): Boolean =
        drag(PointerId(pointerId), onDrag)
}
