/*
 * Callbacks for retry, remove and close actions on positioned list items.
 */
package app.media3;

public interface ItemActionListener {
    void onRetryClicked(int position);

    void onRemoveClicked(int position);

    void onCloseClicked();
}
