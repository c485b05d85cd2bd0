/*
 * Reapplies state to an EditText passed to invoke. Kind 0, the only kind handled, first records
 * the cursor in selection. It then rewrites the text from aiPrediction, adding a leading icon span
 * once the JobStatus is SUCCESS and the field is unfocused. Finally it restores the cursor and
 * sets the enabled and cursor-visible flags. Other kinds throw IllegalArgumentException.
 */
package app.jobs.bindings

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.EditText
import status.JobStatus
import app.ui.TextFieldUtils
import app.resources.StringResolver
import androidx.compose.runtime.MutableState
import com.pelnelor.lulaprovider.R

class EditTextUpdater : (Any?) -> Any? {

    /**
     * For kind 0, state holds the cursor position, secondary holds the prediction text, tertiary
     * holds the JobStatus, and flag hides the cursor and clears focus.
     */
    val kind: Int
    val state: Any?
    val flag: Boolean
    val secondary: Any?
    val tertiary: Any?

    constructor(kind: Int, state: Any?, secondary: Any?, tertiary: Any?, flag: Boolean) {
        this.kind = kind
        this.state = state
        this.flag = flag
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(selection: MutableState<Int?>, cleansingState: JobStatus, aiPrediction: MutableState<String>, isDisabled : Boolean) {
        kind = 0
        state = selection
        tertiary = cleansingState
        secondary = aiPrediction
        flag = isDisabled
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0x: Any?): Any? {
        when (kind) {
            0 -> {
        val mutableState = state as MutableState<Int?>
        val cleansingState = tertiary as JobStatus
        val aiPrediction = secondary as MutableState<String>
        val p0 = p0x as EditText
        val selectionStart = p0.selectionStart
        // A cursor at 0 leaves the stored selection unchanged. Otherwise the cursor is stored, and
        // while editing before SUCCESS it is moved back one unless it equals the first ImageSpan's
        // start. For example, cursor 5 with no span (start -1) is stored as 4.
        if (selectionStart != 0) {
            mutableState.value = p0.selectionStart
            if (TextFieldUtils.isEditing(p0)) {
                if (cleansingState != JobStatus.SUCCESS) {
                    val text = p0.text
                    val imageSpanStart = text.getSpans(0, text.length, ImageSpan::class.java)
                        .firstOrNull()
                        ?.let { text.getSpanStart(it) } ?: -1
                    val existingValue = mutableState.value
                    if (existingValue == null || imageSpanStart != existingValue) {
                        mutableState.value = (mutableState.value ?: 0) - 1
                    }
                }
            }
        }

        val currentText = p0.text.toString()

        // Text equal to the prediction is still rewritten when the status is SUCCESS, or while
        // editing with NOT_STARTED.
        val shouldUpdate = currentText != aiPrediction.value ||
                (cleansingState == JobStatus.SUCCESS || (TextFieldUtils.isEditing(p0) && cleansingState == JobStatus.NOT_STARTED))
        if (shouldUpdate) {
            val predictionText = aiPrediction.value
            val textWithoutLeadingSpaces = predictionText.dropWhile { it.isWhitespace() }
            val imageDrawable = StringResolver.getInstance().getDrawable(R.drawable.ic_ai)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            val imageSpan = imageDrawable?.let { ImageSpan(it, ImageSpan.ALIGN_BOTTOM) }
            val spannableString = SpannableString(textWithoutLeadingSpaces)
            var spannableToSet = spannableString

            if (imageSpan != null && cleansingState == JobStatus.SUCCESS && !p0.isFocused) {
                // The span covers index 0 to 1, so the icon replaces the added space; "abc"
                // becomes the icon followed by "abc".
                val spannableWithIcon = SpannableString(" $textWithoutLeadingSpaces")
                spannableWithIcon.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableToSet = spannableWithIcon
            }

            p0.setText(spannableToSet)

            // This tests the text from before setText: a trailing space sends the cursor to the
            // end, otherwise the stored selection is used if it is non-zero and within the new
            // length.
            if (currentText.endsWith(" ", false)) {
                p0.setSelection(p0.text.length)
            } else {
                mutableState.value?.let { selection ->
                    if (selection != 0 && selection <= p0.text.length) {
                        p0.setSelection(selection)
                    }
                }
            }
        }
        p0.isEnabled = !cleansingState.isBusy()
        if (flag) {
            p0.isCursorVisible = false
            p0.clearFocus()
        } else {
            p0.isCursorVisible = true
        }
        return Unit
    }

            // Kinds 1 and 2 and the other cases are library code, moved to
            // EditTextUpdaterLibraryCases.kt, out of the build.
            else -> throw IllegalArgumentException("EditTextUpdater kind $kind")
    }
    }
}
