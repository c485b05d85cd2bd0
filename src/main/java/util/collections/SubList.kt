package util.collections

/**
 * A read-only view of the elements of [list] from [fromIndex] up to, not including, [toIndex].
 */
class SubList(
    private val list: List<Any?>,
    private val fromIndex: Int,
    toIndex: Int
) : AbstractReadOnlyList() {
    private val length: Int

    init {
        if (fromIndex < 0 || toIndex > list.size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: ${list.size}")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
        length = toIndex - fromIndex
    }

    override val size: Int
        get() = length

    override fun get(index: Int): Any? {
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return list[fromIndex + index]
    }
}
