/*
 * Holds a row with a label, a type selector and a decimal value field whose watcher writes back
 * into this holder. getDisplayValue chooses the text to show by row type: 1 gives the job work
 * item code for the appliance type, 2 the built year, 3 the heat kit power option and 6 the
 * cabinet width option. Any other type, or missing data, gives an empty string.
 */
package app.ui.handlers

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ApplianceInspectionItem
import app.api.QuoteConfig
import app.availability.model.Job
import app.availability.model.LocationAppliance
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomEditText
import com.pelnelor.lulaprovider.widgets.CustomTextView

class HeatKitViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun getDisplayValue(type: Int, selected: LocationAppliance?, job: Job?): String {
            when (type) {
                1 -> {
                    val applianceType = selected?.applianceType ?: return ""
                    return job?.findWorkItem(applianceType)?.code ?: ""
                }
                2 -> {
                    return selected?.findValue(ApplianceInspectionItem.BUILT_YEAR) ?: ""
                }
                3 -> {
                    val systemSizeIds = QuoteConfig.DEFAULTS.heatKitPowerOptions

                    // If no options are configured, the result is empty even when the appliance
                    // has the attribute.
                    if (systemSizeIds.isNullOrEmpty()) return ""

                    val attr = selected?.findAttribute(ApplianceInspectionItem.HEAT_KIT_POWER)
                    attr ?: return ""

                    // Falls back to the raw attribute value when no size matches
                    val system = systemSizeIds.firstOrNull { it.slug == attr.value }
                    return (if (system != null) system.value else attr.value) ?: ""
                }
                6 -> {
                    val cabinetWidthOptions = QuoteConfig.DEFAULTS.cabinetWidthOptions

                    if (cabinetWidthOptions.isNullOrEmpty()) return ""

                    val attr =
                        selected?.findAttribute(ApplianceInspectionItem.CABINET_WIDTH) ?: return ""

                    // Unlike type 3, the result here is empty when no option slug matches the
                    // attribute value.
                    return cabinetWidthOptions.firstOrNull { it.slug == attr.value }?.value ?: ""
                }
            }
            return ""
        }
    }
    val label: CustomTextView = view.findViewById(R.id.id_label)
    val selectTypeView: CustomTextView = view.findViewById(R.id.id_select_type)
    val valueEdit: CustomEditText = view.findViewById(R.id.id_heat_kit_value)
    val heatKitLayout: LinearLayout = view.findViewById(R.id.id_heat_kit_layout)
    val selectTypeLayout: LinearLayout = view.findViewById(R.id.id_select_type_layout)
    /**
     * The watcher keeps this holder so it can read valueEdit and store the parsed amount in value.
     */
    val watcher: DecimalTextWatcher = DecimalTextWatcher(this)
    /**
     * Holds the parsed number's plain string, not the formatted text. For example, typing "500"
     * stores "5.0" while the field shows "5.00".
     */
    var value: String = ""
    var unitData: LocationAppliance = LocationAppliance()
    var lookupRepository: Job = Job()
}
