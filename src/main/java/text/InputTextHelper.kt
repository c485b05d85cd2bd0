package text

/** Steps between two values for frame-by-frame animations (the image zoom animation). */
object InputTextHelper {

    /**
     * The value [fraction] of the way from [start] to [end], counted from [base]:
     * base + fraction × (end − start). With base = start, fraction 0 gives start and 1 gives end.
     */
    @JvmStatic
    fun lerp(end: Float, start: Float, fraction: Float, base: Float): Float = base + fraction * (end - start)
}
