/*
 * Callbacks for a chosen position or for clearing the selection.
 */
package photos;

public interface SelectionListener {
    void onSelected(int position);
    void onCleared();
}
