package app.flow;

/**
 * A value held by a flow target.
 */
public final class StateValue {
    public final Object value;

    public StateValue(Object value) {
        this.value = value;
    }
}
