package strings

/**
 * Text checks used when merging pieces of text.
 */
object StringChecks {

    /** True when the text is empty or holds only whitespace. */
    fun isBlankText(text: CharSequence): Boolean = text.isBlank()
}
