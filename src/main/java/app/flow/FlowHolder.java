package app.flow;

/**
 * A flow that values are emitted into.
 */
public interface FlowHolder {

    void emit(Object value);
}
