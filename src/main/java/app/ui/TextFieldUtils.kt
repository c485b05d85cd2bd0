package app.ui

import android.widget.EditText

object TextFieldUtils {
    /**
     * True while the technician is editing the field, that is while it holds the focus.
     */
    @JvmStatic
    fun isEditing(editText: EditText): Boolean = editText.hasFocus()
}
