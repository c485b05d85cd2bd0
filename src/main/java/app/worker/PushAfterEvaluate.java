package app.worker;

/**
 * The value that a container's properties push to the data layer once its rules have been
 * evaluated.
 */
public final class PushAfterEvaluate {
    public final Object value;

    public PushAfterEvaluate(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
