/*
 * Creates a new SemaphoreSegment from an id and a previous segment, passing 0 third; INSTANCE
 * holds one shared creator.
 */
package app.ui.compose

class SemaphoreSegmentCreator : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SemaphoreSegmentCreator()
    }
}
