/*
 * Composable content lambda that renders StatusScreen.content with the two stored booleans. It
 * passes the composer and a flags value derived by ComposeRuntime.updateChangedFlags(1).
 */
package app.ui2;

import functions.BinaryFunction;
import kotlin.Unit;
import app.status.StatusScreen;
import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;

public final class BooleanPairLambda implements BinaryFunction
{

    public final boolean first;
    public final boolean second;

    public BooleanPairLambda(int unused, boolean first, boolean second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2)
    {
        final Composer scope = (Composer) obj1;
        final Integer flags = (Integer) obj2;
        // Dereferencing flags makes a null argument throw NullPointerException. Its value is
        // otherwise ignored.
        flags.getClass();
        final int i = ComposeRuntime.updateChangedFlags(1);
        StatusScreen.content(this.first, this.second, scope, i);
        return Unit.INSTANCE;
    }
}
