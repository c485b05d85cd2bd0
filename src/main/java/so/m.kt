package so

/** CollectionsKt. */
object m {
    /** Iterable.filterNotNull(). */
    @JvmStatic fun <T : Any> Y(items: Iterable<T?>): List<T> = items.filterNotNull()

    /** Iterable.toList(). */
    @JvmStatic fun <T> y0(items: Iterable<T>): List<T> = items.toList()
}
