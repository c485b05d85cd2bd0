package rows

import androidx.compose.runtime.Composer
import app.compose.state.ComposeRuntime
import app.utils.showEditRow

/** Restarts a text row composable when its group recomposes: kind 3 the quote item's "Item n / Edit" row. */
class TextRowRestarter(private val text: String, private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            3 -> showEditRow(text, composer, ComposeRuntime.updateChangedFlags(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
