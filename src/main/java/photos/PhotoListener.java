/*
 * Callbacks from the photo grid for a photo tap, the "more" cell and a close tap.
 */
package photos;

public interface PhotoListener {
    void onPhotoSelected(int position);
    void onMoreClicked();
    void onPhotoRemoved(int position);
}
