/*
 * Decides whether text work for a composition should go to an Executor supplied through a provider
 * key, and when it should, remembers a Runnable built from the text inputs and submits it.
 * shouldRunParallel accepts lengths from 8 to 999 and counts processors only once.
 * launchWithExecutor rebuilds the Runnable only when an input changed or no value was remembered.
 */
package app.dispatch5

import app.fonts.FontResolver
import app.platform.UiLocals
import androidx.compose.runtime.Composer
import app.runtime.ProviderKey
import app.runtime.SlotMarker
import app.textlayout.AnnotatedString
import app.textlayout.TextStyleSpec
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import io.intercom.android.sdk.survey.ui.components.DefaultProvidersLambda
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

object ExecutorHelper {
    /**
     * Null until the first in-range call, which stores whether at least four processors are
     * available.
     */
    var cachedMultiCore: Boolean? = null

    val sharedExecutor = ProviderKey(DefaultProvidersLambda(15))

    fun shouldRunParallel(i: Int): Boolean {
        // For example, length 5 or 1000 gives false, while 500 on an eight-processor device gives
        // true.
        if (i < 8 || i >= 1000) return false
        if (cachedMultiCore == null) {
            cachedMultiCore = Runtime.getRuntime().availableProcessors() >= 4
        }
        val j = cachedMultiCore
        return j == true
    }

    fun launchWithExecutor(
        g: AnnotatedString,
        q: TextStyleSpec,
        h: FontResolver,
        list: List<*>,
        o: Composer?,
        i: Int
    ) {
        val t = o as Composer
        val executor = t.consume(sharedExecutor) as Executor?
        if (executor != null && shouldRunParallel(g.text.length)) {
            t.startReplaceGroup(-518761746)
            val m1 = t.consume(UiLocals.localLayoutDirection) as LayoutDirection
            val c = t.consume(UiLocals.localDensity) as Density
            val i1 = (i and 0x70) xor 0x30
            try {
                // For example, with i = 0x20, i1 is 0x10, which is 16, so changed(q) is skipped,
                // but (i and 0x30) == 32 still marks the inputs invalid.
                val invalid = ((i1 > 32 && t.changed(q)) || (i and 0x30) == 32) or
                    t.changedInt(m1.ordinal) or
                    t.changedInstance(list) or
                    ((((i and 0xe) xor 6) > 4 && t.changed(g)) || (i and 6) == 4) or
                    t.changed(c) or
                    t.changedInstance(h)
                var o2 = t.rememberedValue()
                if (invalid || o2 === SlotMarker.EMPTY) {
                    o2 = ActionRunnable(q, m1, list, g, c, h, 0)
                    t.updateRememberedValue(o2)
                }
                executor.execute(o2 as Runnable)
            } catch (e: RejectedExecutionException) {
                // ignore
            }
            t.end(false)
            return
        }
        // Without an executor or a qualifying length, an empty group is opened and closed and
        // nothing is submitted.
        t.startReplaceGroup(-523310345)
        t.end(false)
    }
}
