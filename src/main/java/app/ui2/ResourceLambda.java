package app.ui2;

import components.PlaceholderBuilder;
import functions.BinaryFunction;
import kotlin.Unit;
import layouts.ComposeLayouts;
import modifier.ComposeModifier;
import app.compose.state.ComposeRuntime;
import runtime.ComposeScope;

/**
 * Mode 0 renders a placeholder with the modifier; any other mode renders a layout with update
 * flags 7 instead of 1.
 */
public final class ResourceLambda implements BinaryFunction
{

    public final int mode;
    public final ComposeModifier resource;

    public ResourceLambda(ComposeModifier modifier, int unused, int mode)
    {
        this.mode = mode;
        this.resource = modifier;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2)
    {
        final ComposeScope scope = (ComposeScope) obj1;
        final Integer flags = (Integer) obj2;
        // Throws on null flags; the flag value is otherwise ignored.
        flags.getClass();
        switch (mode) {
            case 0: {
                final int i = ComposeRuntime.updateChangedFlags(1);
                PlaceholderBuilder.placeholder(this.resource, scope, i);
                break;
            }
            default: {
                final int i = ComposeRuntime.updateChangedFlags(7);
                ComposeLayouts.layout(this.resource, scope, i);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
