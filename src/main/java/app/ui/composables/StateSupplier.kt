/*
 * Turns one state holder into a no-argument callback whose effect is chosen by kind. Most kinds
 * write a fixed value (false, true or Unit) or toggle a boolean. Kinds 12 and 13 read the value
 * back. Kinds 10, 11 and 14 check text against the configured minimum length and return either an
 * alert string or an empty string.
 */
package app.ui.composables

import app.compose.state.FlowTarget
import app.dispatch.ViewInflater
import app.lambda.ActionCallback
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext

class StateSupplier(val stateHolder: FlowTarget<Any?>, val kind: Int) : ActionCallback<Any?> {

    override fun invoke(): Any? = when (kind) {
        // Kinds 8, 9, 22 and 23 each clear the holder to false.
        8 -> {
            stateHolder.value = false
            Unit
        }
        9 -> {
            stateHolder.value = false
            Unit
        }
        10 -> {
            // Example: with minCharacters 20, input "  hello  " trims to 5 characters, so the
            // alert is returned with {limit} replaced by 20. Empty or null input, or a missing
            // config, returns the empty string.
            val input = stateHolder.value as String?
            if (AppContext.textLimitConfig != null
                && input != null
                && input.isNotEmpty()
                && input.trim().length < AppContext.textLimitConfig.minCharacters.toInt()
            ) {
                val header = ViewInflater.getStringChecked(R.string.text_limit_alert, "getStringResource(...)")
                header.replace("{limit}", AppContext.textLimitConfig.minCharacters.toString())
            } else {
                ""
            }
        }
        11 -> {
            // Unlike kind 10, this also requires a current session that is not exempt from the
            // text limit before any alert is produced.
            val input = stateHolder.value as String
            val ctx = AppContext.session
            if (ctx != null && !ctx.textLimitExempt && AppContext.textLimitConfig != null
                && input.isNotEmpty()
                && input.trim().length < AppContext.textLimitConfig.minCharacters.toInt()
            ) {
                ViewInflater.getStringChecked(R.string.text_limit_alert, "getStringResource(...)")
                    .replace("{limit}", AppContext.textLimitConfig.minCharacters.toString())
            } else {
                ""
            }
        }
        12 -> stateHolder?.value as List<*>?
        13 -> stateHolder.value as Boolean
        14 -> {
            // Applies the same rule as kind 11 but accepts a null value, which yields the empty
            // string.
            val input = stateHolder.value as String?
            val ctx = AppContext.session
            if (ctx != null
                && !ctx.textLimitExempt
                && !AppContext.session.textLimitExempt
                && AppContext.textLimitConfig != null
                && input != null
                && input.isNotEmpty()
                && input.trim().length < AppContext.textLimitConfig.minCharacters.toInt()
            ) {
                val field = ViewInflater.getStringChecked(R.string.text_limit_alert, "getStringResource(...)")
                field.replace("{limit}", AppContext.textLimitConfig.minCharacters.toString())
            } else {
                ""
            }
        }
        18 -> {
            // Flips the stored boolean, so the holder must already hold a Boolean.
            stateHolder.value = !(stateHolder.value as Boolean)
            Unit
        }
        19 -> {
            stateHolder.value = Unit
            Unit
        }
        22 -> {
            stateHolder.value = false
            Unit
        }
        23 -> {
            stateHolder.value = false
            Unit
        }
        else -> {
            // Every kind without its own branch, such as 0, sets the holder to true.
            stateHolder.value = true
            Unit
        }
    }

}
