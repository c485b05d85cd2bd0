package y1

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** TapGestureDetectorKt: Compose foundation's tap detection in a pointer input scope. */
object v2_2 {
    /**
     * detectTapGestures(onDoubleTap, onLongPress, onTap = onTap) with the default press handling,
     * called with the caller's continuation as compiled suspend code calls it; bits 1 and 2 of
     * [defaults] leave onDoubleTap and onLongPress at their defaults (none). Returns
     * COROUTINE_SUSPENDED while the detector runs, and resumes [continuation] when it ends.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun e(
        scope: PointerInputScope,
        onDoubleTap: Any?,
        onLongPress: Any?,
        onTap: Any?,
        continuation: Continuation<*>,
        defaults: Int
    ): Any? =
        suspend {
            scope.detectTapGestures(
                onDoubleTap = if (defaults and 1 != 0) null else onDoubleTap as ((Offset) -> Unit)?,
                onLongPress = if (defaults and 2 != 0) null else onLongPress as ((Offset) -> Unit)?,
                onTap = onTap as ((Offset) -> Unit)?
            )
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
