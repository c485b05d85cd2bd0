/*
 * Composable body with two kinds. Kind 0 draws a conversation header for the selected index and
 * the button state's labels. Any other kind draws a picker whose change callback is kept in a
 * composition slot. Both read the index by casting the owner to ConversationState and skip their
 * group when the composer allows.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.state.SlotMarkers;
import app.compose.wrap.ModifierBuilder;

import functions.BinaryFunction;
import functions.ValueCallback;

import modifiers.BaseModifier;
import modifiers.ComposeModifier;

import kotlin.Unit;

public final class SelectionContent implements BinaryFunction {
    public final ButtonState state;
    public final int kind;
    public final SelectionSource owner;

    public SelectionContent(SelectionSource source, ButtonState state, int kind) {
        this.kind = kind;
        this.owner = source;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int flags = ((Number) obj2).intValue();
                // changed is false only when the low two bits equal 2, for example with flags 2 or
                // 6; together with the low bit it decides whether shouldRun runs the body.
                boolean changed = (flags & 3) != 2;
                int i = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRun(i, changed)) {
                    // The header gets padded base modifiers and the labels of the button state
                    // captured at construction.
                    ConversationHeaders.instance.header(((ConversationState) this.owner).selectedIndex(), ModifierBuilder.padded(BaseModifier.INSTANCE, ConversationLayouts.headerPadding), this.state.labels, composerImpl, 3120);
                } else {
                    composerImpl.skipGroup();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int flags2 = ((Number) obj2).intValue();
                boolean changed2 = (flags2 & 3) != 2;
                int i2 = flags2 & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldRun(i2, changed2)) {
                    ComposeModifier modifier = ModifierBuilder.padded(BaseModifier.INSTANCE, ConversationLayouts.pickerPadding);
                    SelectionSource source = this.owner;
                    int index = ((ConversationState) source).selectedIndex();
                    // hasChanged must be read before nextSlot. The callback is rebuilt and stored
                    // only when the source changed or the slot is empty, so the picker keeps the
                    // same callback across recompositions while the source stays the same.
                    boolean sourceChanged = composerImpl2.hasChanged(source);
                    Object slot = composerImpl2.nextSlot();
                    if (sourceChanged || slot == SlotMarkers.EMPTY) {
                        slot = new SelectionCallback(source, 0);
                        composerImpl2.storeSlot(slot);
                    }
                    ConversationLayouts.picker(modifier, index, (ValueCallback) slot, this.state, composerImpl2, 6);
                } else {
                    composerImpl2.skipGroup();
                }
                return Unit.INSTANCE;
        }
    }
}
