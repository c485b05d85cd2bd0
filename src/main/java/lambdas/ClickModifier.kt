package lambdas

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import app.db.entities.Message

/**
 * Makes a modifier clickable: kind 9 (job, onDetailViewTapped) opens the job detail; kind 11
 * (onImageViewTap, message) opens the message's media at its first item.
 */
class ClickModifier(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Any?): Any? = (modifier as Modifier).clickable {
        when (kind) {
            9 -> (second as () -> Any?)()
            11 -> (first as (Any?, Any?) -> Any?)((second as Message).mediaList, 0)
            else -> throw IllegalStateException("Unknown click kind $kind")
        }
    }
}
