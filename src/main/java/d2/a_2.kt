package d2

/** InlineClassHelperKt. */
object a_2 {
    /** throwIllegalArgumentException(message). */
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
