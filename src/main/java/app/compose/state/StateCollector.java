/*
 * Flow collector that writes each emitted value into the held state. emit returns Unit directly,
 * so the continuation is never suspended. Both switch branches do the same, so kind does not
 * change the outcome.
 */
package app.compose.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * Pushes each emitted flow value into state; state must be a MutableState or emit fails the cast.
 */
public final class StateCollector implements FlowCollector {
    public final int kind;
    public final State state;

    public StateCollector(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Every kind takes the same path: a cast to MutableState followed by setValue.
        switch (this.kind) {
            case 0: {
                ((MutableState) this.state).setValue(value);
                return Unit.INSTANCE;
            }
            default: {
                ((MutableState) this.state).setValue(value);
                return Unit.INSTANCE;
            }
        }
    }
}
