package app.quote.ui2;

/**
 * The step that a job-progress error dialog is about: starting, pausing or closing the job.
 */
public enum TimerAction {
    START,
    PAUSE,
    CLOSE
}
