package app.compose.wrap;

import android.view.View;

/**
 * Attach-state listener shared by the holders of one view; attachCount counts the holders still
 * using it.
 */
public final class ViewAttachState {
    public int attachCount;
    public final View.OnAttachStateChangeListener attachListener;

    public ViewAttachState(View.OnAttachStateChangeListener attachListener) {
        this.attachListener = attachListener;
    }
}
