package app.job.popup;

/**
 * Callback run before the owning dialog is dismissed.
 */
public interface ActionCallback {
    /** Invoked when the action is clicked. */
    void onAction();
}
