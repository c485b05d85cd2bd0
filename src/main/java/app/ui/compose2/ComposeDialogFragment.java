package app.ui.compose2;

/**
 * Dialog fragment that forwards H0 to onDismiss.
 */
public final class ComposeDialogFragment extends r3.q_2 {
    public e2.n_2 onDismiss;

    @Override
    public final void H0() {
        // onDismiss must be assigned before H0 runs, or this throws a NullPointerException.
        this.onDismiss.invoke();
    }
}
