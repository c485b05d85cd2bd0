package app.dialogs;

/**
 * Which confirmation a shared two-button dialog shows.
 */
public enum DialogType {
    LOGOUT,
    QUOTE,
    COMPLETE_JOB
}
