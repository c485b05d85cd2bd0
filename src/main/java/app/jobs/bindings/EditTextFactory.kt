/*
 * Builds a new multi-line EditText for each Context it is called with, seeded from state. Text
 * edits flow through a ConfigurableTextWatcher to state and onTextChanged, focus changes go to
 * onFocusChange, and the Done action goes to an EditorActionHandler.
 */
package app.jobs.bindings

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.fonts.FontLoader
import status.JobStatus
import app.resources.StringResolver
import androidx.compose.runtime.MutableState
import com.pelnelor.lulaprovider.R

class EditTextFactory(
        val state: MutableState<String>,
        val hint: String,
        val hintColor: Long,
        val cleansingState: JobStatus,
        val onFocusChange: (Boolean) -> Unit,
        val onTextChanged: (String) -> Unit
) : (Context) -> EditText {

    override fun invoke(context: Context): EditText {
        return EditText(context).apply {
            setText(state.value)
            setHint(this@EditTextFactory.hint)
            setHintTextColor(Color(hintColor.toULong()).toArgb())
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
            isSingleLine = false
            isVerticalScrollBarEnabled = true
            setTextColor(StringResolver.getInstance().getColor(R.color.black))
            // Equal min and max lines fix the height at six lines, and longer text scrolls inside.
            minLines = 6
            maxLines = 6
            gravity = Gravity.TOP
            setPadding(0, 0, 0, 0)
            textSize = 14f
            typeface = FontLoader.load(context, R.font.inter_regular)
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            background = null

            // The busy check runs once, when the view is made, so later status changes need
            // another update.
            isEnabled = !cleansingState.isBusy()

            setFocusableInTouchMode(true)
            setOnFocusChangeListener(FocusChangeHandler(0, onFocusChange))
            imeOptions = EditorInfo.IME_ACTION_DONE
            // The raw type drops the multi-line flag so the keyboard shows Done instead of a
            // newline key, while isSingleLine = false keeps the text wrapping.
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            setOnEditorActionListener(EditorActionHandler(0, context, this))
            addTextChangedListener(ConfigurableTextWatcher(0, state, onTextChanged))
        }
    }
}
