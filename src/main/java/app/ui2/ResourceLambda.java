/*
 * Composable content lambda that applies the stored Modifier either to PlaceholderBuilder's
 * OrDivider (mode 0) or to a Box (any other mode). Each branch derives its own flags through
 * ComposeRuntime.updateChangedFlags, using 1 for the divider and 7 for the Box.
 */
package app.ui2;

import app.nte.ui.PlaceholderBuilder;
import functions.BinaryFunction;
import kotlin.Unit;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Modifier;
import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;

public final class ResourceLambda implements BinaryFunction
{

    public final int mode;
    public final Modifier resource;

    public ResourceLambda(Modifier modifier, int unused, int mode)
    {
        this.mode = mode;
        this.resource = modifier;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2)
    {
        final Composer scope = (Composer) obj1;
        final Integer flags = (Integer) obj2;
        // The incoming flags are only dereferenced, so a null argument throws NullPointerException
        // in both modes.
        flags.getClass();
        switch (mode) {
            case 0: {
                final int i = ComposeRuntime.updateChangedFlags(1);
                PlaceholderBuilder.INSTANCE.OrDivider(this.resource, scope, i, 0);
                break;
            }
            default: {
                // The Box path passes 7 rather than 1, so its flags value differs from the divider
                // branch.
                final int i = ComposeRuntime.updateChangedFlags(7);
                BoxKt.Box(this.resource, scope, i);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
