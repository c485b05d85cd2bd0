package actions

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Makes a modifier clickable, running the given action on tap: kind 4 the send button, kind 5 the input placeholder. */
class TapModifier(private val kind: Int, private val action: () -> Any?) : (Any?) -> Any? {
    override fun invoke(modifier: Any?): Any? = (modifier as Modifier).clickable { action() }
}
