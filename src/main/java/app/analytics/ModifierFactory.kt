/*
 * Builds a Compose modifier from a callback during composition, and which constructor was used
 * decides the path. A ValueCallback gives mode 0, which remembers a FlowSource and passes it with
 * the callback to ClickableModifiers. An ActionCallback gives mode 1, which wraps the callback and
 * the current LocalColor in a remembered ClickCallback for PainterModifiers. The invoke arguments
 * must be the modifier, the Composer and an Int, in that order.
 */
package app.analytics

import app.flow.FlowSource
import androidx.compose.runtime.Composer
import gp.ActionCallback
import gp.ComposeFunction3
import gp.ValueCallback
import k2.ClickableModifiers
import r3.ComposeModifier
import app.util.createAndApply
import app.painter.PainterModifiers
import x2.ClickCallback
import x2.Color
import x2.LocalColor

class ModifierFactory : ComposeFunction3 {
    /**
     * 0 when built from a ValueCallback and 1 from an ActionCallback; invoke treats any value
     * other than 0 as the second path.
     */
    val mode: Int
    val enabled: Boolean
    /**
     * Holds the callback as Any, and invoke casts it back to the type that mode implies.
     */
    val function: Any

    constructor(callback: ActionCallback, enabled: Boolean) {
        this.mode = 1
        this.function = callback
        this.enabled = enabled
    }

    constructor(callback: ValueCallback, enabled: Boolean) {
        this.mode = 0
        this.enabled = enabled
        this.function = callback
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val callback = function as ValueCallback
                val modifier = p1 as ComposeModifier
                val composer = p2 as Composer
                val flags = p3 as Int
                composer.startReplaceableGroup(56656852)
                val stored = composer.rememberedValue()
                // On the first composition the slot holds Composer.Empty, so a new FlowSource is
                // made; later recompositions reuse the stored one.
                val flowSource = (if (stored === Composer.Empty) {
                    createAndApply(composer)
                } else {
                    stored
                }) as FlowSource
                val result = ClickableModifiers.create(modifier, enabled, flowSource, callback)
                composer.end(false)
                return result
            }
            else -> {
                val callback = function as ActionCallback
                val modifier = p1 as ComposeModifier
                val composer = p2 as Composer
                val flags = p3 as Int
                composer.startReplaceableGroup(-196777734)
                val color = (composer.consume(LocalColor.local) as Color).value
                // Uses or rather than || so every changed() call runs and each input keeps its own
                // slot in the composition.
                val changed = composer.changed(color) or composer.changed(callback) or composer.changed(enabled)
                var clickable = composer.rememberedValue()
                // A new ClickCallback is built and stored when the color, callback or enabled flag
                // differs, or when nothing was stored yet; otherwise the remembered one is reused.
                if (changed || clickable === Composer.Empty) {
                    clickable = ClickCallback(color, callback, enabled)
                    composer.updateRememberedValue(clickable)
                }
                val result = PainterModifiers.create(modifier, clickable as ValueCallback)
                // Closes the group opened above; each branch must pair its start and end before it
                // returns.
                composer.end(false)
                return result
            }
        }
    }
}
