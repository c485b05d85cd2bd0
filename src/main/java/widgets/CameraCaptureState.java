package widgets;

/**
 * State of a capture control that follows the focus of its field: {@link #focused} mirrors the
 * focus, {@link #busy} tells a capture is running, and {@link #refreshState()} redraws the control
 * from both.
 */
public abstract class CameraCaptureState {
    public boolean focused;
    public boolean busy;
    /** Uptime in ms of the last tap on the field; taps within 300 ms of it keep busy set. */
    public long lastTapTime;

    public abstract void refreshState();

    public abstract void setEnabled(boolean enabled);

    /** Shows the control's popup when hidden and hides it when shown. */
    public abstract void onTap();
}
