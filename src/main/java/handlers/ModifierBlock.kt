package handlers

import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.Modifier

/** The window insets a padding keeps clear of: kind 15 the keyboard (IME), as Modifier.imePadding does. */
class ModifierBlock(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(modifier: Any?): Any? = when (kind) {
        15 -> (modifier as Modifier).imePadding()
        else -> throw IllegalStateException("Unknown insets kind $kind")
    }
}
