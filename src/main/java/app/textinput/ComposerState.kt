/*
 * Immutable text value with a selection and an optional composition, each clamped to the text
 * length when constructed. copy goes through the primary constructor, so clamping is applied
 * again, and equality and hashing cover all three parts.
 */
package app.textinput

import c5.AnnotatedString
import c5.SaveFunction
import c5.TextRangeHelpers
import c5.TextRangeUtil
import d.Checker
import nc.Dispatcher

/**
 * Text editing state: the text together with its selection and composition ranges.
 * Both ranges are constrained to the length of [text].
 */
class ComposerState(
    text: AnnotatedString,
    selection: TextRangeUtil,
    composition: TextRangeUtil?
) {
    val text: AnnotatedString = text

    val selection: TextRangeUtil = TextRangeHelpers.constrain(text.text.length, selection)

    /**
     * A null composition stays null and is not clamped.
     */
    val composition: TextRangeUtil? =
        if (composition != null) TextRangeHelpers.constrain(text.text.length, composition) else null

    constructor(
        text: String = "",
        selection: TextRangeUtil = TextRangeUtil.Zero,
        composition: TextRangeUtil? = null
    ) : this(AnnotatedString(text), selection, composition)

    fun copy(
        text: AnnotatedString = this.text,
        selection: TextRangeUtil = this.selection,
        composition: TextRangeUtil? = this.composition
    ): ComposerState = ComposerState(text, selection, composition)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposerState) return false
        return selection == other.selection &&
            composition == other.composition &&
            text == other.text
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selection.hashCode()
        // A null composition contributes 0, which matches equals, where two null compositions
        // compare equal.
        result = 31 * result + (composition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TextFieldValue(text='$text', selection=$selection, composition=$composition)"

    companion object {
        /**
         * JvmField exposes Saver to Java callers as a static field.
         */
        @JvmField
        val Saver: Dispatcher = Dispatcher(4, SaveFunction(14), Checker(26), false)
    }
}
