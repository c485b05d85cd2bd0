/*
 * Acts as a one-argument function whose caseIndex picks the work: it stores a string on a
 * ScheduleJobActivity and shows a ConfirmationDialog, or adds a composable item to a LazyListScope
 * for a TextLimitViewModel.
 */
package io.intercom.android.sdk.blocks.messengercard

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.pelnelor.lulaprovider.activities.jobdetail.ScheduleJobActivity
import i6.OwnerRef
import lazylist.ListContentScope
import ln.ConfirmationDialog
import kotlin.math.ceil
import kotlin.math.min
import app.text.viewmodel.TextLimitViewModel

class a_2(
    @JvmField val caseIndex: Int,
    @JvmField val target: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Only cases 6 and 22 exist; any other caseIndex throws IllegalArgumentException, and a
        // target or value of the wrong type fails its cast.
        when (caseIndex) {
            6 -> {
                val activity = target as ScheduleJobActivity
                val defaultValue = ScheduleJobActivity.DEFAULT_VALUE
                // Stored before the dialog is built, because the dialog takes pendingInput back
                // with !!.
                activity.pendingInput = value as String
                val callback = mk.t_2(activity, 0)
                ConfirmationDialog(activity.pendingInput!!, activity, OwnerRef(13, callback)).show()
                return Unit
            }
            22 -> {
                val state = target as TextLimitViewModel
                val scope = value as LazyListScope
                ListContentScope.addItem(scope, composableLambdaInstance(1166937430, true, ul.g_2(state, 1)), 3)
                return Unit
            }
            else -> throw IllegalArgumentException("a_2 has no case " + caseIndex)
        }
    }
}
