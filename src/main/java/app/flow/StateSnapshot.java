package app.flow;

/**
 * The last value of a flow target, taken when its holder is disposed.
 */
public final class StateSnapshot {
    public final StateValue value;

    public StateSnapshot(StateValue value) {
        this.value = value;
    }
}
