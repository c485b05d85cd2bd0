package app.anim.fling

/** One step of a drag: delta pixels along the axis, at uptimeMillis. */
class UpdateEvent(val uptimeMillis: Long, val delta: Float)

/** The end of a drag at uptimeMillis. */
class FinishEvent(val uptimeMillis: Long)
