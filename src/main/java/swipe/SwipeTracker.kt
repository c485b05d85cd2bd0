package swipe

/**
 * Where and how the last tap landed on a swipeable view: the gesture callback records the tap
 * position and its kind (1 for a double tap) for the view to read when the touch ends.
 */
class SwipeTracker {
    var tapX: Float = 0f
    var tapY: Float = 0f
    var tapKind: Int = 0
}
