package app.compose.state;

import core.Unit;
import coroutines.Continuation;
import streams.FlowCollector;

/**
 * Pushes each emitted flow value into state; state must be a FunctionValue or emit fails the cast.
 */
public final class StateCollector implements FlowCollector {
    public final int kind;
    public final DataMapper state;

    public StateCollector(DataMapper state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Both branches do the same write; emit never suspends and always returns Unit.
        switch (this.kind) {
            case 0: {
                ((FunctionValue) this.state).setValue(value);
                return Unit.INSTANCE;
            }
            default: {
                ((FunctionValue) this.state).setValue(value);
                return Unit.INSTANCE;
            }
        }
    }
}
