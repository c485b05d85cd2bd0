/*
 * Builds segments exactly as SemaphoreSegmentCreator does: a new SemaphoreSegment per call, with 0
 * third, through one shared INSTANCE.
 */
package app.ui.compose

class SemaphoreSegmentCreatorAlt : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SemaphoreSegmentCreatorAlt()
    }
}
