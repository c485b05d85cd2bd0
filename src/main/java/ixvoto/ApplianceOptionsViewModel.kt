/*
 * Extends the photo view model with option lists, a flag, and a check on the job's work item for
 * the current appliance. The companion builds string label lists from QuoteConfig.DEFAULTS option
 * sets, choosing slugs or values by a flag.
 */
package ixvoto

import android.app.Application
import app.api.QuoteConfig

class ApplianceOptionsViewModel(application: Application) : AdditionalPhotosViewModel(application) {
    val items: ArrayList<Any> = ArrayList()
    var flagged = false

    /**
     * Looks up the work item for appliance.applianceType on jobDetail up to three times; the
     * result is true only when its code equals "Airhandler" or "Heat Pump", and false when the
     * type or code is null.
     */
    val isAirhandlerOrHeatPump: Boolean
        get() {
            return this.appliance.applianceType != null
                    && this.jobDetail.findWorkItem(this.appliance.applianceType).code != null
                    && (this.jobDetail.findWorkItem(this.appliance.applianceType).code == "Airhandler"
                    || this.jobDetail.findWorkItem(this.appliance.applianceType).code == "Heat Pump")
        }

    companion object {

        @JvmStatic
        fun getApplianceLabels(throwOnMissing: Boolean?): ArrayList<String> {
            val labels = ArrayList<String>()
            val applianceSizes = QuoteConfig.DEFAULTS.cabinetWidthOptions
            if (applianceSizes != null) {
                for (attribute in applianceSizes) {
                    var label: String?
                    if (throwOnMissing!!) {
                        label = attribute.slug
                        if (label != null) {
                            labels.add(label)
                        }
                    } else {
                        label = attribute.value
                        if (label != null) {
                            labels.add(label)
                        }
                    }
                }
            }
            return labels
        }

        @JvmStatic
        fun getOptionalLabels(throwOnMissing: Boolean?): ArrayList<String> {
            val labels = ArrayList<String>()
            val optionalSizes = QuoteConfig.DEFAULTS.heatKitPowerOptions
            if (optionalSizes != null) {
                for (attribute in optionalSizes) {
                    var label: String?
                    if (throwOnMissing!!) {
                        label = attribute.slug
                        if (label != null) {
                            labels.add(label)
                        }
                    } else {
                        label = attribute.value
                        if (label != null) {
                            labels.add(label)
                        }
                    }
                }
            }
            return labels
        }
    }
}
