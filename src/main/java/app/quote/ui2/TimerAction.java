package app.quote.ui2;

/**
 * The timer step that a job-progress error dialog is about: starting or pausing the job.
 */
public enum TimerAction {
    START,
    PAUSE
}
