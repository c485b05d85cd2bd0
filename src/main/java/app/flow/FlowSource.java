package app.flow;

/**
 * A flow of interactions that screens pass to the fields and buttons they draw; FlowHolder is the
 * one whose interactions can be emitted.
 */
public interface FlowSource {
}
