/*
 * Modifier node that invokes its onDismiss callback whenever the node is attached.
 */
package app.ui.compose2;

public final class ComposeDialogFragment extends androidx.compose.ui.Modifier.Node {
    public e2.n_2 onDismiss;

    @Override
    public final void onAttach() {
        this.onDismiss.invoke();
    }
}
