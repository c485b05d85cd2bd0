package result;

/**
 * Starts an activity request for an input, e.g. a launcher handed to a composable that only needs
 * to launch.
 */
public abstract class ResultCallback {
    public abstract void launch(Object input);
}
