/*
 * Callbacks that a popup's buttons call for confirm, cancel and policy clicks.
 */
package app.job.popup;

public interface ActionListener {
    void onCancel();
    void onPolicy();
    void onConfirm();
}
