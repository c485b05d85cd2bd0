/*
 * Composable that emits one layout node per annotation range in the list. Each node uses the
 * shared listMeasure policy and runs the range's content function on the text that range covers.
 * Change bits for the string and the list are worked out only when the caller left them unset, and
 * a restart block replays the call with the same arguments.
 */
package app.dispatch5;

import base.StyleEntry;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function3;

import java.util.List;

import layout.MeasurePolicy;

import node.NodeFactory;

import node.NodeProps;

import runtime.ComposableContentFactoryLambda;

import app.compose.state.ComposeRuntime;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import runtime.EmptyValue;

import app.compose.state.ScopeUpdate;

import app.compose.state.SlotTable;

import style.AnnotatedString;

import style.AnnotationRange;

import ui.ComposeModifier;

import ui.EmptyModifier;

import ui.ModifierSupport;

public abstract class ItemListContent {

    /**
     * Style entry built once at class load from two empty lists.
     */
    public static final StyleEntry defaultStyle;

    static {
        defaultStyle = new StyleEntry(EmptyList.INSTANCE, EmptyList.INSTANCE);
    }

    public static final void ItemListContent(AnnotatedString annotatedString, List list, Composer composer, int changedFlags) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-1794596951);
        int flags;
        // When bits 2 and 4 (mask 6) are zero, the caller gave no change information for
        // annotatedString, so the composer compares it: 4 if changed, 2 if not.
        if ((changedFlags & 6) == 0) {
            flags = (impl.changed(annotatedString) ? 4 : 2) | changedFlags;
        } else {
            flags = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            // Bits 16 and 32 do the same job for list, which is compared by instance with
            // changedInstance.
            flags |= impl.changedInstance(list) ? 32 : 16;
        }
        // Mask 19 keeps the force bit and the unchanged markers 2 and 16. It reads 18 only when
        // both arguments are unchanged and nothing forces a run.
        if (impl.shouldExecute(flags & 1, (flags & 19) != 18)) {
            int count = list.size();
            // An empty list emits no nodes.
            for (int index = 0; index < count; index++) {
                AnnotationRange range = (AnnotationRange) list.get(index);
                Function3 content = (Function3) range.item;
                int start = range.start;
                int end = range.end;
                // Each node reads its own remembered slot: the first composition stores
                // listMeasure there, and later passes reuse it.
                Object remembered = impl.rememberedValue();
                if (remembered == EmptyValue.INSTANCE) {
                    remembered = MeasurePolicies.listMeasure;
                    impl.updateRememberedValue(remembered);
                }
                MeasurePolicy measurePolicy = (MeasurePolicy) remembered;
                int keyHash = Long.hashCode(impl.compoundKeyHash);
                SlotTable slotTable = impl.currentLocalMap();
                ComposeModifier composeModifier = ModifierSupport.materialize(impl, EmptyModifier.INSTANCE);
                NodeFactory factory = NodeProps.CONSTRUCTOR;
                // Node setup runs in a fixed order: start a reusable node, create it when
                // inserting or reuse it otherwise, set its properties, then call content and close
                // with end(true).
                impl.startReusableNode();
                if (impl.inserting) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                ComposeRuntime.updateNode(impl, NodeProps.SET_MEASURE_POLICY, measurePolicy);
                ComposeRuntime.updateNode(impl, NodeProps.SET_LOCALS, slotTable);
                ComposeRuntime.setCompositeKeyHash(impl, keyHash, NodeProps.SET_HASH);
                ComposeRuntime.init(impl, NodeProps.APPLY);
                ComposeRuntime.updateNode(impl, NodeProps.SET_MODIFIER, composeModifier);
                // The range's content gets the text of annotatedString.subSequence(start, end),
                // plus the composer and 0 as flags. For example, start 2 and end 6 give the four
                // characters at indexes 2 to 5.
                content.invoke(annotatedString.subSequence(start, end).text, impl, 0);
                impl.end(true);
            }
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = impl.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new ComposableContentFactoryLambda(changedFlags, 16, annotatedString, list);
        }
    }
}
