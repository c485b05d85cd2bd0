package app.view;

import android.view.View;

import androidx.core.view.OnReceiveContentListener;
import androidx.core.view.ViewCompat;

/**
 * View settings made through the compat layer.
 */
public final class ViewCompatHelper {

    private ViewCompatHelper() {
    }

    /**
     * Sets the listener that receives content (paste, drag and drop) for view; null removes it.
     */
    public static void setListener(View view, OnReceiveContentListener listener) {
        ViewCompat.setOnReceiveContentListener(
                view, listener == null ? null : new String[] {"*/*"}, listener);
    }
}
