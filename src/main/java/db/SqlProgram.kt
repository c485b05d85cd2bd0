package db

/**
 * A compiled SQL statement whose ? arguments are bound by 1-based index.
 */
interface SqlProgram {

    fun bindNull(index: Int)

    fun bindLong(index: Int, value: Long)

    fun bindDouble(index: Int, value: Double)

    fun bindString(index: Int, value: String)

    fun bindBlob(value: ByteArray, index: Int)
}
