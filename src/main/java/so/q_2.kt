package so

/** CollectionsKt's sorting. */
object q_2 {
    /** MutableList.sortWith(comparator). */
    @JvmStatic fun <T> M(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)
}
