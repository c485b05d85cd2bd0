package u0

import androidx.compose.runtime.Composer
import app.compose.state.v_2

/** Layout node updates that layout bodies repeat for each nested node. */
object d_2 {
    /** Sets the node's composite key hash, then reconciles the node with [reconcile]. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun n(hash: Int, composer: Composer, setHash: Function2<*, *, *>, reconcileComposer: Composer, reconcile: Function1<*, *>) {
        v_2.x(composer, hash, setHash)
        v_2.B(reconcileComposer, reconcile)
    }

    /** Ends the three nodes that are open, innermost first, each flag naming a node group. */
    @JvmStatic fun t(composer: Composer, first: Boolean, second: Boolean, third: Boolean) {
        if (first) composer.endNode() else composer.endReplaceGroup()
        if (second) composer.endNode() else composer.endReplaceGroup()
        if (third) composer.endNode() else composer.endReplaceGroup()
    }
}
