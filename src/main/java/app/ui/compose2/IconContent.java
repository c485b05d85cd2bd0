/*
 * Composable body that places an empty spacer sized width by height. It skips its group instead
 * when the composer says it need not run.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.wrap.SizeModifiers;
import app.compose.wrap.Spacers;

import functions.BinaryFunction;

import modifiers.BaseModifier;

import kotlin.Unit;

public final class IconContent implements BinaryFunction {
    public final float width;
    public final float height;

    public IconContent(float f, float f2) {
        this.width = f;
        this.height = f2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Number) obj2).intValue();
        // changed is false only when the low two bits equal 2. For example, flags 2 skips when
        // shouldRun allows it, and flags 3 runs.
        boolean changed = (flags & 3) != 2;
        int i = flags & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldRun(i, changed)) {
            // The size modifier is applied to BaseModifier.INSTANCE, so the spacer has no other
            // modifiers.
            Spacers.place(SizeModifiers.size(this.width, this.height, BaseModifier.INSTANCE), composerImpl, 0);
        } else {
            composerImpl.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
