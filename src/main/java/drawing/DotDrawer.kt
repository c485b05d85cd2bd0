package drawing

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Kind 27: draws the unread dot, a filled circle over the whole canvas. */
class DotDrawer(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        (scope as DrawScope).drawCircle(Color(UNREAD_DOT_COLOR))
        return Unit
    }

    private companion object {
        /** The accent blue of the chat's progress and unread marks. */
        const val UNREAD_DOT_COLOR = 0xFF1D66FF
    }
}
