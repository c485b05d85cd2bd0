/*
 * Renders one entry inside its own Compose group. It is called with a host, an entry, the Composer
 * and an int that is read but unused. Whether navState currently shows the stored item, together
 * with selectedState, decides if the entry is checked against itemsState. A null result gives an
 * empty group; otherwise the entry's content is wrapped with the host and passed with itemContent
 * to e4_2.a.
 */
package app.ui.lambda

import animation.NavHost
import com.google.android.gms.internal.measurement.e4_2
import lambdas.ComposableLambdas
import material.EntryContent
import navigation.ListenerRegistration
import pager.ScrollableNode
import androidx.compose.runtime.State as BooleanStateHolder
import androidx.compose.runtime.Composer
import runtime.ComposerCore
import app.compose.state.FlowTarget
import saveable.MapWrapper
import saveable.MapWrapperHolder

class ItemContentRenderer(
    val navState: ScrollableNode,
    val item: ListenerRegistration,
    itemContent: MapWrapperHolder,
    val selectedState: FlowTarget<Boolean>,
    val itemsState: BooleanStateHolder<List<*>>
) : (Any?, Any?, Any?, Any?) -> Any? {
    val itemContent: MapWrapper = itemContent

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val item1 = p1 as NavHost
        var item2 = p2 as ListenerRegistration?
        val composer = p3 as Composer
        (p4 as Number).toInt()

        val navBackStackEntry = navState.currentValue.value == item
        // Outside the current page, fall back to the last matching entry still in the list.
        if (!selectedState.value && !navBackStackEntry) {
            val list = itemsState.value
            // lastOrNull with an equality test returns an element equal to item2, so the entry
            // survives only while the list still holds it, and becomes null otherwise.
            item2 = list.lastOrNull { item2 == it } as ListenerRegistration?
        }

        val composerCore = composer as ComposerCore
        // The two branches use different group keys, so the Composer tracks the empty case and the
        // filled case as separate groups.
        if (item2 == null) {
            composerCore.startGroup(105930796)
        } else {
            composerCore.startGroup(-1520603531)
            val content = ComposableLambdas.create(-1263531443, EntryContent(4, item2, item1), composerCore)
            e4_2.a(item2, itemContent, content, composerCore, 384)
        }
        composerCore.endGroup(false)
        return Unit
    }
}
