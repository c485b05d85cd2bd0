package l4

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput

/** SuspendingPointerInputFilterKt. */
object i0_2 {
    /** Modifier.pointerInput(key, handler). */
    @JvmStatic fun b(modifier: Modifier, key: Any?, handler: PointerInputEventHandler): Modifier =
        modifier.pointerInput(key, handler)
}
