/*
 * Reformats the holder's valueEdit as an amount with two decimals, reading the typed digits as
 * hundredths. beforeTextChanged saves the trimmed old text. afterTextChanged detaches the watcher,
 * rebuilds the text, reports it through listener.applyHeatKitPower, then attaches the watcher
 * again.
 */
package app.ui.handlers

import android.text.Editable
import android.text.TextWatcher
import api.converter.AudioRouteHolder
import app.availability.model.LocationAppliance
import java.text.DecimalFormat

class DecimalTextWatcher(val holder: HeatKitViewHolder) : TextWatcher {

    var previousText = ""
    var listener: AudioRouteHolder? = null
    var emptyValue: String = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        previousText = s.toString().trim()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val editText = holder.valueEdit
        s ?: return

        // Without removing itself, the setText calls below would call afterTextChanged again; it
        // is added back at the end.
        editText.removeTextChangedListener(this)

        var newAmount = s.toString()

        // Input longer than 7 characters goes back to the text from before the edit.
        if (newAmount.length > 7) {
            newAmount = previousText
        }

        val cleanString = newAmount.replace("[,.]".toRegex(), "")

        val parsed = try {
            if (cleanString.isNotEmpty()) {
                // For example, "12.34" plus a typed "5" gives "12.345", then "12345", then 123.45,
                // which is shown as "123.45".
                cleanString.toDouble() / 100
            } else {
                0.0
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0.0
        }

        // Zero or unparseable input clears the field.
        if (parsed != 0.0) {
            holder.value = parsed.toString()

            val formatted = try {
                DecimalFormat("###0.00").format(parsed)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                ""
            }

            if (formatted != s.toString()) {
                editText.setText(formatted)
                // Moves the cursor to the end after reformatting.
                editText.text?.length?.let { editText.setSelection(it) }
                listener?.applyHeatKitPower(formatted)
            }
        } else {
            editText.setText("")
            listener?.applyHeatKitPower("")

            // The comparison ignores case and is false when getOtherTypeName returns null.
            if (emptyValue.equals(LocationAppliance.getOtherTypeName(), ignoreCase = true)) {
                val otherName = LocationAppliance.getOtherTypeName()
                if (otherName != null) {
                    listener?.applyHeatKitPower(otherName)
                }
            }
        }

        editText.addTextChangedListener(this)
    }

}
