package collections

import helpers.ItemLimit

object CollectionUtils {
    /**
     * The first items of [items], at most [limit].max of them, in their order; a null list gives
     * an empty one.
     */
    @JvmStatic
    fun <T> limit(items: Iterable<T>?, limit: ItemLimit<T>): List<T> {
        if (items == null || limit.max <= 0) return emptyList()
        val result = ArrayList<T>()
        for (item in items) {
            if (result.size >= limit.max) break
            result.add(item)
        }
        return result
    }
}
