package dispatch;

/**
 * Ties a dialog or popup to the activity that showed it, so that the dialog's buttons can close it
 * and act on that activity. kind tells which screen built it: the handlers that read it cast
 * activity and dialog to the types of that screen.
 */
public class Dispatcher {
    public final int kind;
    public final Object activity;
    public final Object dialog;

    public Dispatcher(int kind, Object activity, Object dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
