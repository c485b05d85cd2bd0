package app.dispatch5

// Library-only members and cases cut from ComposeBlockLambda (same text), kept out of the build
// (left-out.txt): case 0 repeats Compose foundation's text-field selection modifier (the
// selection-handle effect and pointer factory for a TextFieldValue); the second constructor and
// the old else (case 2) repeat foundation's context-menu item (ContextMenuScope.item: the label
// must not be blank). The served library does this itself; ComposeBlockLambda keeps case 1.

/*
import s4.q2_2
import androidx.compose.runtime.Composer
import app.compose.state.v_2

class ComposeBlockLambdaLibraryCases {

    constructor(
        label: (Any?, Any?) -> Any?,
        item: x1.d_2,
        content: (Any?, Any?, Any?) -> Any?,
        action: () -> Any?
    ) : this(label, item, content, action, 2)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseId) {
        0 -> {
            val node = first as y3.n_2
            val manager = second as m2.z0_2
            val state = third as h5.v_2
            val handler = fourth as h5.p_2
            val modifier = p1 as r3.r_2
            val composer = p2 as Composer
            p3 as Int
            val impl = composer as Composer
            impl.Z(-84507373)
            val enabled = impl.j(s4.h1_2.w) as Boolean
            val changed = impl.g(enabled)
            var remembered = impl.N()
            val empty = c3.n_2.a
            // The value is rebuilt only when the input changed or nothing has been stored in the
            // slot yet.
            if (changed || remembered === empty) {
                remembered = v2.g_2(enabled)
                impl.k0(remembered)
            }
            val holder = remembered as v2.g_2
            // A y3.s0_2 node with a of 16 turns the branch below off.
            val notSpecial = if (node is y3.s0_2 && node.a == 16L) 0 else 1
            val result: r3.r_2
            // The branch below runs only when the composition local flag is on, b() holds, the
            // range check passes, and the node is not the special case.
            if ((impl.j(s4.h1_2.t) as q2_2 as s4.s1_2).a.getValue() as Boolean && manager.b() &&
                c5.p0_2.c(state.b) && notSpecial != 0
            ) {
                impl.Z(-707487962)
                val text = state.a
                val range = c5.p0_2(state.b)
                val holderChanged = impl.h(holder)
                var effect = impl.N()
                if (holderChanged || effect === empty) {
                    effect = bm.g0_2(holder, null, 10)
                    impl.k0(effect)
                }
                v_2.h(text, range, effect as (Any?, Any?) -> Any?, impl)
                // The factory is rebuilt whenever any captured input changes, so it never holds
                // stale values.
                val inputsChanged = impl.h(holder) or impl.h(handler) or impl.f(state) or
                    impl.h(manager) or impl.f(node)
                var factory = impl.N()
                if (inputsChanged || factory === empty) {
                    val created = e.b_2(holder, handler, state, manager, node, 3)
                    impl.k0(created)
                    factory = created
                }
                result = v3.f_2.f(modifier, factory as (Any?) -> Any?)
                // Each Z group must be closed by p(false) in both branches, or the group structure
                // falls out of balance.
                impl.p(false)
            } else {
                impl.Z(-705473241)
                impl.p(false)
                result = r3.o_2.X
            }
            // Closes the outer group opened with -84507373.
            impl.p(false)
            result
        }

        else -> {
            val label = first as (Any?, Any?) -> Any?
            val item = second as x1.d_2
            val content = third as (Any?, Any?, Any?) -> Any?
            val action = fourth as () -> Any?
            val scope = p1 as x1.c_2
            val composer = p2 as Composer
            var changed = p3 as Int
            // When the scope's change bits are unknown, they are set to 4 if it changed and 2 if
            // not.
            if ((changed and 6) == 0) {
                changed = changed or (if ((composer as Composer).f(scope)) 4 else 2)
            }
            // Skipping is possible only when the masked bits equal 18, meaning all known inputs
            // are unchanged.
            val shouldCompose = (changed and 0x13) != 18
            val force = changed and 1
            val impl = composer as Composer
            if (impl.Q(force, shouldCompose)) {
                val text = label.invoke(impl, 0) as String
                if (op.k_2.e0(text)) {
                    // A blank label is reported through c before it is shown.
                    b2.b_2.c("Label must not be blank")
                }
                // Moves the scope's change bits into the slot expected for that argument (bits 9
                // to 12).
                x1.b_2.a.a(text, true, scope, content, action, impl, (changed shl 9) and 0x1c00)
            } else {
                impl.T()
            }
            Unit
        }
    }
}
*/
