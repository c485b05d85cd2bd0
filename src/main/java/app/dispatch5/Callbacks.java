/*
 * Event target that CallbackAction and CallbackInvoker call by kind: start, cancel, taps with a
 * selection adjustment, and drag deltas.
 */
package app.dispatch5;

import androidx.compose.foundation.text.selection.SelectionAdjustment;

public interface Callbacks {

    void onCancel();

    void onDispose();

    void onDrag(long delta);

    void onStart();

    void onStop();

    void onTap(long position, SelectionAdjustment adjustment);
}
