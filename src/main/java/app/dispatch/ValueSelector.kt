/*
 * Derives a value from a shared State on demand. caseIndex picks whether invoke reports a positive
 * number as a Boolean, keeps only back stack entries whose destination navigator is named
 * composable, or rebuilds an Offset from its packed value.
 */
package app.dispatch

import androidx.compose.runtime.State as BooleanStateHolder
import functions.ActionCallback
import androidx.compose.ui.geometry.Offset as PackedOffset
import androidx.navigation.NavBackStackEntry as ListenerRegistration
import material.MaterialDefaults

class ValueSelector(
    val state: BooleanStateHolder<*>,
    val caseIndex: Int,
) : ActionCallback {
    override fun invoke(): Any? {
        when (caseIndex) {
            // Cases 0 and 1 are identical: a value of 0 or any negative number gives false.
            0 -> return (state.value as Number).toFloat() > 0f
            1 -> return (state.value as Number).toFloat() > 0f
            2 -> return (state.value as List<*>)
                .filter { (it as ListenerRegistration).destination.navigatorName == "composable" }
            3 -> {
                val offset = (state.value as PackedOffset).packedValue
                return PackedOffset(offset)
            }
            else -> {
                val defaults = MaterialDefaults.spec
                val offset = (state.value as PackedOffset).packedValue
                return PackedOffset(offset)
            }
        }
    }
}
