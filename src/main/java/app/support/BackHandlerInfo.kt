/*
 * Data class pairing an owner object with a long key, compared by value.
 */
package app.support

data class BackHandlerInfo(
    val owner: Any,
    val compositeKey: Long
) : com.bumptech.glide.c_2()
