/*
 * Lists every state a recorder can be in, from configuring through error.
 */
package app.recorder;

public enum RecorderState {
    CONFIGURING,
    PENDING_RECORDING,
    PENDING_PAUSED,
    IDLING,
    RECORDING,
    PAUSED,
    STOPPING,
    RESETTING,
    ERROR;
}
