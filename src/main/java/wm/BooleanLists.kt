package wm

import app.api.QuoteConfig
import app.availability.model.ApplianceAttribute

/**
 * Option lists of the HVAC unit pickers, as the server sent them (heat_kit_power_options and
 * cabinet_width_options): their labels, or their slugs when [slugs] is set. An empty list when the
 * options have not been loaded.
 */
object BooleanLists {

    /** The heat kit power options. */
    @JvmStatic
    fun heatKitPowerNames(slugs: Boolean): ArrayList<String> = names(QuoteConfig.DEFAULTS.heatKitPowerOptions, slugs)

    /** The cabinet width options. */
    @JvmStatic
    fun cabinetWidthNames(slugs: Boolean): ArrayList<String> = names(QuoteConfig.DEFAULTS.cabinetWidthOptions, slugs)

    private fun names(options: ArrayList<ApplianceAttribute>?, slugs: Boolean): ArrayList<String> {
        val names = ArrayList<String>()
        options?.forEach { option -> names.add((if (slugs) option.slug else option.value) ?: "") }
        return names
    }
}
