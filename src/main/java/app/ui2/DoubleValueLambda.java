/*
 * Composable content lambda that renders NteUtils.renderNteComparison for the stored FlowTarget
 * and double amount. It uses a flags value from ComposeRuntime.updateChangedFlags(1) instead of
 * the incoming flags.
 */
package app.ui2;

import app.nte.ui.NteUtils;
import functions.BinaryFunction;
import kotlin.Unit;
import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.compose.state.FlowTarget;

public final class DoubleValueLambda implements BinaryFunction
{

    public final FlowTarget target;
    public final double amount;

    public DoubleValueLambda(FlowTarget target, double amount, int unused)
    {
        this.target = target;
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2)
    {
        final Composer scope = (Composer) obj1;
        final Integer flags = (Integer) obj2;
        // A null flags argument throws NullPointerException here, before anything renders.
        flags.getClass();
        final int i = ComposeRuntime.updateChangedFlags(1);
        NteUtils.renderNteComparison(target, amount, scope, i);
        return Unit.INSTANCE;
    }
}
