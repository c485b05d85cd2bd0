/*
 * Serves as one ValueCallback for many one-argument lambdas, with caseIndex, fixed at
 * construction, picking the body. Most branches cast the argument to the type that case expects,
 * ignore it, run the captured ActionCallback and return Unit. Cases 1 to 3 pass the callback and
 * the cast value to external helpers. Case 28 feeds the callback's numeric result into a
 * LayerScope. A value of the wrong type makes the cast throw before the callback runs.
 */
package app.player

import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderBackdropKt
import io.intercom.android.sdk.survey.ui.questiontype.choice.OtherOptionKt
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile
import app.data.ClaimedEntity
import app.lambda.Estimate
import app.input.pointer.Industry
import app.lambda.ActionCallback
import callbacks.ValueCallback
import app.layer.LayerScope
import app.metrics.LiveCreditTransaction
import app.ui.screens.SuccessState

class ComposeLambda1(
    @JvmField val caseIndex: Int,
    @JvmField val callback: ActionCallback<*>,
) : ValueCallback {
    /**
     * Any index other than 0 to 28, negatives included, lands in the final branch, which expects a
     * Throwable.
     */
    override fun invoke(value: Any?): Any? = when (caseIndex) {
            0 -> {
                var enabled = value as Boolean
                callback.invoke()
                Unit
            }
            1 -> HomeHeaderBackdropKt.a(callback, value as SuccessState)
            2 -> OtherOptionKt.b(callback, value as String)
            3 -> FileActionSheetKt.c(callback, value as IntercomPreviewFile)
            4, 5 -> {
                var value = value as Boolean
                callback.invoke()
                Unit
            }
            6 -> {
                var offset = value as Estimate
                callback.invoke()
                Unit
            }
            7, 8, 9, 10, 11, 12, 13, 14, 15 -> {
                var enabled2 = value as Boolean
                callback.invoke()
                Unit
            }
            16 -> {
                var enabled = value as Boolean
                callback.invoke()
                Unit
            }
            17, 18 -> {
                var enabled = value as Boolean
                callback.invoke()
                Unit
            }
            19 -> {
                var enabled = value as Boolean
                callback.invoke()
                Unit
            }
            20, 22 -> {
                var value = value as Boolean
                callback.invoke()
                Unit
            }
            21 -> {
                var job = value as ClaimedEntity
                // This branch returns whatever callback.invoke() returns instead of Unit.
                callback.invoke()
            }
            23, 24 -> {
                var value = value as Boolean
                callback.invoke()
                Unit
            }
            25, 26 -> {
                var density = value as LiveCreditTransaction
                // Returns the callback's result, which must be an Estimate or the cast throws. The
                // LiveCreditTransaction argument only has its type checked.
                callback.invoke() as Estimate
            }
            27 -> {
                var event = value as Industry
                callback.invoke()
                Unit
            }
            // The callback must return a Number, which is converted to Float before it reaches the
            // LayerScope passed in; for example, an Int 3 becomes 3.0f.
            28 -> {
                (value as LayerScope).applyValue((callback.invoke() as Number).toFloat())
                Unit
            }
            else -> {
                var error = value as Throwable
                callback.invoke()
                Unit
            }
        }
}
