package util.collections

/** The index in the underlying list of the element at [position] of its reversed view. */
fun reversePosition(position: Int, list: List<*>): Int {
    if (position < 0 || position > list.size - 1) {
        throw IndexOutOfBoundsException("Element index $position must be in range [0..${list.size - 1}].")
    }
    return list.size - 1 - position
}
