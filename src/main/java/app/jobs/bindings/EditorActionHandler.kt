/*
 * Handles keyboard editor actions in one of two modes chosen by kind. Mode 0 hides the soft
 * keyboard on Done. Every other mode matches the typed heat kit value against the configured power
 * options and applies the matching index to the details screen. host and payload are cast for each
 * mode, so they must be the types that mode expects.
 */
package app.jobs.bindings

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import api.converter.AudioRouteHolder
import app.analytics.ApplianceInspectionItem
import app.api.QuoteConfig
import app.ui.handlers.HeatKitViewHolder
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen

internal class EditorActionHandler(
    private val kind: Int,
    private val host: Any,
    private val payload: Any,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // If host or payload is the wrong type for the chosen kind, the cast fails with
        // ClassCastException.
        when (kind) {
            0 -> {
                val context = host as Context
                val editText = payload as EditText
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(editText.windowToken, 0)
                    return true
                }
                return false
            }
            else -> {
                val holder = host as HeatKitViewHolder
                val binding = payload as AudioRouteHolder
                // Goes on when the key is Enter or the action is Done. A null event counts as not
                // Enter, so in that case only Done gets through.
                if (event?.keyCode != KeyEvent.KEYCODE_ENTER && actionId != EditorInfo.IME_ACTION_DONE) {
                    return false
                }
                holder.valueEdit.setCursorVisible(false)
                // First option whose numeric kW value equals the entered value (both unparsable also counts as equal)
                val target = QuoteConfig.DEFAULTS.heatKitPowerOptions!!.find { item ->
                    val value = item.value
                    // For example, the option "12 kW" gives 12.0, and a typed "12" or "12.0" also
                    // gives 12.0, so they match.
                    val numberText = value.removeSuffix("kW").trim().toDoubleOrNull()
                    val current = holder.value.toDoubleOrNull()
                    if (numberText == null) current == null else (current != null && numberText.toDouble() == current.toDouble())
                }
                val index = if (target != null) {
                    QuoteConfig.DEFAULTS.heatKitPowerOptions.indexOf(target)
                } else {
                    -1
                }
                // With no match the selection stays as it was and the action is not consumed.
                if (index < 0) {
                    return false
                }
                // The watcher stays detached until after the selection is applied, so text changes
                // made in between never reach it.
                holder.valueEdit.removeTextChangedListener(holder.watcher)
                val screen = binding.target as HVACUnitDetailsScreen
                screen.applySelection(index, false, true, false)
                screen.viewModel.findSpecification(ApplianceInspectionItem.HEAT_KIT_POWER)
                    ?.takeIf { it.value == index.toString() }
                screen.adapter.notifyItemChanged(3)
                val currentValue = holder.value
                // Unlike the numeric match above, this compares exact strings. A typed "12"
                // matched the option "12 kW" by number but does not equal it here, so the field
                // stays visible.
                if (QuoteConfig.DEFAULTS.heatKitPowerOptions.any { option -> option.value == currentValue }) {
                    holder.valueEdit.setVisibility(View.GONE)
                }
                holder.valueEdit.addTextChangedListener(holder.watcher)
                // False is returned even after handling, so the action is not reported as
                // consumed.
                return false
            }
        }
    }
}
