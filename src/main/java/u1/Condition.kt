package u1

import app.analytics.ApplianceInspectionItem
import app.availability.model.ApplianceAttribute
import functions.ValueCallback

/**
 * Attribute check used when an HVAC appliance is sent: true when the attribute has the slug that
 * [id] names. 26-28 are the readings taken on a running unit (air temperature going in and out,
 * refrigerant pressure), dropped when the unit can't be turned on; 29 the outdoor unit's serial
 * label, dropped when there is no outdoor unit.
 */
class Condition(val id: Int) : ValueCallback {

    override fun invoke(o: Any?): Any? {
        val slug = (o as ApplianceAttribute).slug
        return when (id) {
            26 -> slug == ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_IN.key
            27 -> slug == ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_OUT.key
            28 -> slug == ApplianceInspectionItem.REFRIGERANT_PRESSURE_GAUGE.key
            else -> slug == ApplianceInspectionItem.OUTDOOR_UNIT_SERIAL_LABEL.key
        }
    }
}
