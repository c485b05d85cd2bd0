package s4

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** TestTagKt. */
object i0_2 {
    /** Modifier.testTag(tag). */
    @JvmStatic fun s(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
}
