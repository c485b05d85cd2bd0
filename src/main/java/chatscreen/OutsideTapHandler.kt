package chatscreen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Calls outSideTapped for a tap that reaches the message box outside the list. */
class OutsideTapHandler(private val kind: Int, private val outSideTapped: () -> Any?) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { outSideTapped() })
    }
}
