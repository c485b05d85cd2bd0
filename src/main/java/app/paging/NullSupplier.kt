package app.paging

/**
 * A shared lambda that ignores its call and always returns null.
 */
object NullSupplier : () -> Any? {
    override fun invoke(): Any? = null
}
