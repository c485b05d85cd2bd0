package app.ui.composables

import app.compose.checks.NullCheck
import app.compose.grid.GridIntervalContent
import app.compose.lazy.LazyItemProvider
import app.compose.staggered.StaggeredGridIntervalContent
import app.compose.state.FlowTarget
import app.compose.values.TrackedValue
import app.compose.widgets.RefreshToken
import app.dispatch.ViewInflater
import app.lambda.ActionCallback
import callbacks.ValueCallback
import app.rules.AccountRules
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt
import io.intercom.android.sdk.survey.ui.questiontype.dropdown.DropDownQuestionKt

/**
 * kind selects what this callback reads from or writes to the holder. Casts throw when the held
 * value has another type.
 */
class StateSupplier(val stateHolder: FlowTarget, val kind: Int) : ActionCallback<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> ItemSource(stateHolder.value as ValueCallback)
        1 -> GridIntervalContent(stateHolder.value as ValueCallback)
        2 -> (stateHolder.value as ActionCallback<*>).invoke() as LazyItemProvider?
        3 -> StaggeredGridIntervalContent(stateHolder.value as ValueCallback)
        4 -> DatePickerQuestionKt.i(stateHolder)
        5 -> DatePickerQuestionKt.f(stateHolder)
        6 -> DropDownQuestionKt.f(stateHolder)
        7 -> DropDownQuestionKt.a(stateHolder)
        8 -> {
            // Kinds 8, 9, 22 and 23 each clear a boolean flag. The default branch sets it to true.
            stateHolder.value = false
            Unit
        }
        9 -> {
            stateHolder.value = false
            Unit
        }
        10 -> {
            val input = stateHolder.value as String?
            if (AppContext.textLimits != null
                && input != null
                && input.isNotEmpty()
                && input.trim().length < AppContext.textLimits.primaryMinLength.toInt()
            ) {
                val header = ViewInflater.getStringChecked(R.string.text_limit_alert, "getStringResource(...)")
                // The {limit} placeholder is filled with the minimum itself. For a minimum of 20,
                // the message shows 20.
                header.replace("{limit}", AppContext.textLimits.primaryMinLength.toString())
            } else {
                ""
            }
        }
        11 -> {
            // This kind assumes a non-null string. A null value fails the cast, unlike kind 10.
            val input = stateHolder.value as String
            val ctx = AppContext.settings
            // Accounts that are limit exempt, or a missing account, never get the alert.
            if (ctx != null && !ctx.isLimitExempt() && AppContext.textLimits != null
                && input.isNotEmpty()
                && input.trim().length < AppContext.textLimits.primaryMinLength.toInt()
            ) {
                ViewInflater.getStringChecked(R.string.text_limit_alert, "getStringResource(...)")
                    .replace("{limit}", AppContext.textLimits.primaryMinLength.toString())
            } else {
                ""
            }
        }
        12 -> stateHolder?.value as List<*>?
        13 -> stateHolder.value as Boolean
        14 -> {
            val input = stateHolder.value as String?
            val ctx = AppContext.settings
            if (ctx != null
                && !AccountRules.bypassesTextLimit(ctx)
                && !AccountRules.bypassesTextLimit(AppContext.settings)
                && AppContext.textLimits != null
                && input != null
                && input.isNotEmpty()
                && input.trim().length < AppContext.textLimits.secondaryMinLength.toInt()
            ) {
                val field = ViewInflater.getStringChecked(R.string.text_limit_alert, "getStringResource(...)")
                field.replace("{limit}", AppContext.textLimits.secondaryMinLength.toString())
            } else {
                ""
            }
        }
        // A missing tracked value is reported as a failure instead of being returned as null. Kind
        // 21 returns the null instead.
        15 -> stateHolder.value as TrackedValue? ?: NullCheck.fail("Required value was null.")
        16 -> stateHolder.value as TrackedValue? ?: NullCheck.fail("Required value was null.")
        17 -> stateHolder.value as TrackedValue? ?: NullCheck.fail("Required value was null.")
        18 -> {
            // This toggles the boolean. A held value that is not a Boolean throws.
            stateHolder.value = !(stateHolder.value as Boolean)
            Unit
        }
        19 -> {
            stateHolder.value = Unit
            Unit
        }
        20 -> {
            // the current token must be present before it is replaced with a fresh one
            stateHolder.value as RefreshToken
            stateHolder.value = RefreshToken()
            Unit
        }
        21 -> stateHolder.value as TrackedValue?
        22 -> {
            stateHolder.value = false
            Unit
        }
        23 -> {
            stateHolder.value = false
            Unit
        }
        else -> {
            stateHolder.value = true
            Unit
        }
    }

}
