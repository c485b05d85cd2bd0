package app.db.statement

/**
 * A query whose arguments are kept until it is bound to a program. Index i (1-based) of
 * [bindingTypes] tells which array holds argument i: 1 long, 2 double, 3 string, 4 blob, 5 null.
 */
class CachedStatement(capacity: Int) {

    @JvmField val bindingTypes: IntArray = IntArray(capacity + 1)
    @JvmField val longBindings: LongArray = LongArray(capacity + 1)
    @JvmField val doubleBindings: DoubleArray = DoubleArray(capacity + 1)
    @JvmField val stringBindings: Array<String?> = arrayOfNulls(capacity + 1)
    @JvmField val blobBindings: Array<ByteArray?> = arrayOfNulls(capacity + 1)
}
