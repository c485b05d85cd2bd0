/*
 * Callbacks ErrorDialog reports for positive, negative and cancel actions.
 */
package app.media3;

public interface DialogListener {
    void onPositiveClick();
    void onNegativeClick();
    void onCancelled();
}
