package app.ui.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.state.invokeComposable

/**
 * Button containers that the compiled restart blocks call with their composer and change bits
 * (Java as static methods).
 */
object ButtonComposer {

    /**
     * A raised container: [header] (a compiled composable body: composer, change bits) above
     * [content], on [color] with [contentColor] for its text and icons (both packed) and a shadow
     * of [elevation] dp.
     */
    @JvmStatic
    fun DelayedContainer(header: (Any?, Any?) -> Any?, color: Long, contentColor: Long, elevation: Float, content: ComposableLambda, composer: Composer, changed: Int) =
        composer.invokeComposable {
            Surface(color = Color(color.toULong()), contentColor = Color(contentColor.toULong()), shadowElevation = elevation.dp) {
                Column {
                    header(currentComposer, 0)
                    content.invoke(currentComposer, 0)
                }
            }
        }
}
