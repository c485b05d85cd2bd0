package chatscreen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import app.compose.state.invokeComposable

/**
 * The selectable body of a linkified message: the annotated text, bold while unread. Its last
 * layout is kept in [layoutState], so a tap is mapped to a character offset and the URL or PHONE
 * annotation there is passed to [onMessageAnnotatedItemTap].
 */
class LinkifiedTextContent(
    private val isUnread: Boolean,
    private val annotated: AnnotatedString,
    private val onMessageAnnotatedItemTap: (Any?) -> Any?,
    private val layoutState: MutableState<Any?>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composer.invokeComposable {
            Text(
                text = annotated,
                modifier = Modifier.pointerInput(annotated) {
                    detectTapGestures { position ->
                        val layout = layoutState.value as TextLayoutResult? ?: return@detectTapGestures
                        val offset = layout.getOffsetForPosition(position)
                        annotated.getStringAnnotations(offset, offset).firstOrNull()?.let { onMessageAnnotatedItemTap(it) }
                    }
                },
                fontWeight = if (isUnread) FontWeight.Bold else null,
                onTextLayout = { layoutState.value = it }
            )
        }
    }
}
