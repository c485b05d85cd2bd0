/*
 * Composable body that forwards its nine captured values unchanged to
 * DictatedJustificationKt.dictatedJustificationField along with the Composer given to invoke. It
 * keeps no state of its own and returns Unit after that one call.
 */
package app.quote.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import app.compose.state.v_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that composes the route content with its captured arguments.
 */
public final class ComposeRouteLambda implements Function2 {


    /**
     * All fields are set once in the constructor and only read by invoke.
     */
    public final Modifier modifier;
    public final Function1 callbackA;
    public final Function1 callbackB;
    public final State stateHolder;
    public final Function0 action;
    public final MutableState flowA;
    public final MutableState flowB;
    public final MutableIntState cell;
    public final MutableState flowC;

    public ComposeRouteLambda(
            Modifier modifier,
            Function1 callbackA,
            Function1 callbackB,
            Function0 action,
            State state,
            MutableState flowA,
            MutableState flowB,
            MutableIntState cell,
            MutableState flowC,
            int index
    ) {
        this.modifier = modifier;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.action = action;
        this.stateHolder = state;
        this.flowA = flowA;
        this.flowB = flowB;
        this.cell = cell;
        this.flowC = flowC;
    }

    /**
     * The changed-flags argument is only unboxed, so it must be an Integer; the value handed on is
     * v_2.I(102432769), not the incoming flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changed = v_2.I(102432769);
        DictatedJustificationKt.dictatedJustificationField(
                modifier,
                callbackA,
                callbackB,

                action,

                stateHolder,
                flowA,
                flowB,
                cell,
                flowC,
                composer,
                changed
        );
        return Unit.INSTANCE;
    }
}
