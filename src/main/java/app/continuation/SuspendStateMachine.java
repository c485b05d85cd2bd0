package app.continuation;

/**
 * A suspending call written out as steps: execute runs it on from the step that the given state
 * records, and returns its result or the suspended marker.
 */
public interface SuspendStateMachine {
    Object execute(SuspendResumeState state);
}
