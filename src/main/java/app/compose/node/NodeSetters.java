package app.compose.node;

import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Compose UI's layout-node setters (ComposeUiNode.Companion) for hand-lowered layouts. */
public final class NodeSetters {
    /** ComposeUiNode.Constructor. */
    public static final NodeFactory factory = () -> ComposeUiNode.Companion.getConstructor().invoke();

    /** ComposeUiNode.SetMeasurePolicy. */
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> measurePolicySetter = ComposeUiNode.Companion.getSetMeasurePolicy();

    /** ComposeUiNode.SetResolvedCompositionLocals. */
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> localMapSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();

    /** ComposeUiNode.SetCompositeKeyHash. */
    public static final Function2<ComposeUiNode, Integer, Unit> keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();

    /** ComposeUiNode.ApplyOnDeactivatedNodeAssertion. */
    public static final Function1<ComposeUiNode, Unit> nodeUpdater = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();

    /** ComposeUiNode.SetModifier. */
    public static final Function2<ComposeUiNode, Modifier, Unit> modifierSetter = ComposeUiNode.Companion.getSetModifier();

    private NodeSetters() {
    }
}
