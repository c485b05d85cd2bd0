/*
 * Interaction modes of TouchImageView that the touch handlers check.
 */
package app.media3;

public enum ZoomState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
