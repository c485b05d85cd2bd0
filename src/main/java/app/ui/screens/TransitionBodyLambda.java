/*
 * Composable body that first sends the receiver's constraints to a line-item group's dispatcher.
 * It then invokes the captured newTransition lambda with a TransitionLambda wrapping the receiver
 * and the captured image values. It follows the usual Compose skip check: when the change flags
 * report nothing new and the composer is skipping, it jumps to the group end instead.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.wrap.ComposeMarker;
import app.compose.wrap.ComposeMarkerInfo;
import flows.ActionDispatcher;
import kotlin.jvm.functions.Function3;
import app.compose.runtime.ComposableLambda;
import kotlin.Unit;
import layout.ContentScale;
import lineitems.LineItemSource;
import units.Constraints;

public final class TransitionBodyLambda implements Function3 {

    public final LineItemSource $lineItemState;
    public final ComposableLambda $newTransition;
    public final ImageViewModel $transition;
    public final String $this_lineItemsIn;
    public final ContentScale $this_lineItemIn;

    public TransitionBodyLambda(
            LineItemSource $lineItemState,
            ComposableLambda $newTransition,
            ImageViewModel $transition,
            String $this_lineItemsIn,
            ContentScale $this_lineItemIn) {
        this.$lineItemState = $lineItemState;
        this.$newTransition = $newTransition;
        this.$transition = $transition;
        this.$this_lineItemsIn = $this_lineItemsIn;
        this.$this_lineItemIn = $this_lineItemIn;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        ComposeMarker $this$null = (ComposeMarker) arg0;
        Composer $composer = (Composer) arg1;
        int $dirty = ((Number) arg2).intValue();
        // If none of the bits in 0xE are set, asks the composer whether the receiver changed and
        // records 0x4 if it did, 0x2 if not.
        if (($dirty & 0xE) == 0) {
            $dirty = $dirty | (((ComposerImpl) $composer).changed($this$null) ? 0x4 : 0x2);
        }
        ComposerImpl editor;
        // Skips only when the bits under 0x5B equal exactly 0x12 and the composer is skipping; a
        // $dirty of 0x12 qualifies, 0x14 does not.
        if (($dirty & 0x5B) == 0x12 && (editor = (ComposerImpl) $composer).getSkipping()) {
            editor.skipToGroupEnd();
        } else {
            // Both casts assume concrete types: the receiver must be a ComposeMarkerInfo and the
            // line-item state a LineItemGroup, or a ClassCastException is thrown.
            long lambda = ((ComposeMarkerInfo) $this$null).constraints;
            LineItemGroup group2 = (LineItemGroup) $lineItemState;
            ActionDispatcher action2 = group2.dispatcher;
            Constraints constraints = new Constraints(lambda);
            // The constraints are sent, with null as the first argument, before the transition
            // content is invoked.
            action2.send(null, constraints);
            $newTransition.invoke(new TransitionLambda($this$null, $transition, $this_lineItemsIn, $this_lineItemIn), $composer, Integer.valueOf(0));
        }
        return Unit.INSTANCE;
    }
}
