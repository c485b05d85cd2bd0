package lists

/** List helpers of the chat screen. */
object ListUtils {
    /** A new ArrayList holding the items in order, so later changes to the source do not reach it. */
    @JvmStatic fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)
}
