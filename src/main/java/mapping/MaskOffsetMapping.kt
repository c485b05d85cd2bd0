package mapping

import androidx.compose.ui.text.input.OffsetMapping
import app.ids.IdGenerator

/**
 * Maps cursor offsets between the typed text and the masked text of [owner], which inserts its
 * separator after the characters at positions firstIndex and lastIndex - 1 (1-based).
 * [kind] tells which transformation made it.
 */
class MaskOffsetMapping(val kind: Int, val owner: IdGenerator) : OffsetMapping {

    /** The 1-based character counts that a separator follows, in order, without repeats. */
    private fun separatorCounts(): List<Int> =
        listOf(owner.firstIndex, owner.lastIndex - 1).filter { it >= 1 }.distinct().sorted()

    override fun originalToTransformed(offset: Int): Int {
        // A cursor after the character that a separator follows goes after the separator too.
        return offset + separatorCounts().count { it <= offset }
    }

    override fun transformedToOriginal(offset: Int): Int {
        // The separator after character count c stands at index c plus the separators before it.
        val positions = separatorCounts().mapIndexed { i, count -> count + i }
        return (offset - positions.count { it < offset }).coerceAtLeast(0)
    }
}
