package app.paint

/**
 * Paints outlines only. join codes 0, 1 and 2 are miter, round and bevel; cap codes 0, 1 and 2 are
 * butt, round and square.
 */
class StrokePaintStyle(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val join: Int = 0,
    val cap: Int = 0
) : PaintStyle()
