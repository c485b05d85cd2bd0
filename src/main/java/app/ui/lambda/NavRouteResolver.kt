/*
 * Chooses a transition result for a navigation event. It walks the destination hierarchy from one
 * end of the transition and asks each host's resolver in turn. Kind 0 starts at the target entry
 * and yields a NavResult; any other kind starts at the initial entry and yields a NavResultAlt.
 * While navState is popping or pendingState is true, the pop resolvers and primaryResolver are
 * used; otherwise the regular resolvers and fallbackResolver are used.
 */
package app.ui.lambda

import animation.NavEvent
import animation.NavResult
import animation.NavResultAlt
import animation.NavTransition
import graph.EventLog
import navigation.ListenerRegistration
import app.compose.state.FlowTarget

class NavRouteResolver(
    val navState: WorkItem,
    val primaryResolver: (Any?) -> Any?,
    val fallbackResolver: (Any?) -> Any?,
    val pendingState: FlowTarget<Boolean>,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val navEntry = p1 as NavEvent
        when (kind) {
            0 -> {
                val current = (navEntry as NavTransition).target()
                // These casts throw ClassCastException unless the event is a NavTransition whose
                // target destination is a BaseTabFragmentHost, so only such events may reach this
                // resolver.
                val targetReg = (current as ListenerRegistration).destination as BaseTabFragmentHost

                // The first resolver found up the destination hierarchy wins, else the shared one.
                return if (!navState.isPopping.value && !pendingState.value) {
                    var route: NavResult? = null
                    for (dest in EventLog.hierarchy(targetReg)) {
                        val spec = (dest as? BaseTabFragmentHost)?.targetResolver
                        // Ancestors that are not hosts, or that have no resolver, are skipped, and
                        // a resolver returning null lets the walk continue upward.
                        val candidate = if (dest is BaseTabFragmentHost && spec != null) {
                            spec(navEntry) as NavResult?
                        } else null

                        if (candidate != null) { route = candidate; break }
                    }
                    // fallbackResolver is asked only when no host produced a result. If it also
                    // returns null, null is returned.
                    if (route == null) route = fallbackResolver(navEntry) as NavResult?
                    route
                } else {
                    var route: NavResult? = null
                    for (dest in EventLog.hierarchy(targetReg)) {
                        val spec = (dest as? BaseTabFragmentHost)?.popTargetResolver
                        val candidate = if (dest is BaseTabFragmentHost && spec != null) {
                            spec(navEntry) as NavResult?
                        } else null
                        if (candidate != null) { route = candidate; break }
                    }
                    // The pop branch falls back to primaryResolver instead of fallbackResolver.
                    if (route == null) route = primaryResolver(navEntry) as NavResult?
                    route
                }
            }
            else -> {
                val next = (navEntry as NavTransition).initial()
                val dest = (next as ListenerRegistration).destination as BaseTabFragmentHost

                // This uses the same precedence as kind 0, but keyed on the initial entry and on
                // initialResolver or popInitialResolver.
                return if (!navState.isPopping.value && !pendingState.value) {
                    var route: NavResultAlt? = null
                    for (dest in EventLog.hierarchy(dest)) {
                        val spec = (dest as? BaseTabFragmentHost)?.initialResolver
                        val candidate = if (dest is BaseTabFragmentHost && spec != null) {
                            spec(navEntry) as NavResultAlt?
                        } else null

                        if (candidate != null) { route = candidate; break }
                    }
                    if (route == null) route = fallbackResolver(navEntry) as NavResultAlt?
                    route
                } else {
                    var route: NavResultAlt? = null
                    for (dest in EventLog.hierarchy(dest)) {
                        val spec = (dest as? BaseTabFragmentHost)?.popInitialResolver
                        val candidate =
                            if (dest is BaseTabFragmentHost && spec != null) spec(navEntry) as NavResultAlt?
                            else null
                        if (candidate != null) { route = candidate; break }
                    }
                    if (route == null) route = primaryResolver(navEntry) as NavResultAlt?
                    route
                }
            }
        }
    }
}
