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
    fun statusList(slugs: Boolean): ArrayList<String> = names(QuoteConfig.DEFAULTS.systemSizes, slugs)

    /** The cabinet width options. */
    @JvmStatic
    fun sizeList(slugs: Boolean): ArrayList<String> = names(QuoteConfig.DEFAULTS.panelSizes, slugs)

    private fun names(options: ArrayList<ApplianceAttribute>?, slugs: Boolean): ArrayList<String> {
        val names = ArrayList<String>()
        options?.forEach { option -> names.add((if (slugs) option.slug else option.value) ?: "") }
        return names
    }
}
