/*
 * Holds one appliance and its job for a photo inspection step, and builds a JSON object describing
 * that appliance. toApplianceJson first prunes appliance.attributes with removeIf, depending on
 * canBeTurnedOn() and hasOutdoorUnit, then writes each remaining attribute with its id, slug,
 * value and attachment ids. findSpecification, toApplianceJson and getStepTitle all read
 * appliance, and getTypeCode reads applianceType, so these must be assigned before those calls.
 * The companion supplies per-type photo limits from QuoteConfig.DEFAULTS and a helper that strips
 * attachments by id.
 */
package ixvoto

import android.app.Application
import app.analytics.ApplianceInspectionItem
import app.api.QuoteConfig
import app.availability.model.ApplianceAttribute
import app.availability.model.Attachment
import app.availability.model.Job
import app.availability.model.LocationAppliance
import app.booking.DispatchPredicate
import app.dispatch.ViewInflater
import app.media4.MediaViewModel
import app.util.hex.StringUtils as StringReplacer
import com.pelnelor.lulaprovider.R
import java.util.Objects
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import u1.Condition

open class AdditionalPhotosViewModel(application: Application) : MediaViewModel(application) {
    /**
     * Because this is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException, so every method here that touches appliance needs it
     * set first.
     */
    lateinit var appliance: LocationAppliance
    lateinit var jobDetail: Job
    var maxPictures = 0
    var stepCount = 0
    /**
     * Selects the code in getTypeCode; if it is left null, getTypeCode falls back to 240.
     */
    var applianceType: ApplianceInspectionItem? = null
    val attachments: ArrayList<android.net.Uri> = ArrayList()

    /**
     * Searches appliance.attributes in order and returns the first attribute whose slug equals
     * attributeType.toString(), or null when none matches; a null attributeType is compared
     * against the string "null".
     */
    fun findSpecification(attributeType: ApplianceInspectionItem?): ApplianceAttribute? {
        val attributes = appliance.attributes
        for (specification in attributes) {
            if (specification.slug == attributeType.toString()) {
                return specification
            }
        }
        return null
    }

    /**
     * Maps applianceType to a fixed code from 240 to 247 in listed order: for example,
     * OUTDOOR_HVAC_WORKSPACE gives 244, while null or any unlisted type takes the else branch and
     * gives 240, the same as INDOOR_UNIT_SERIAL_LABEL.
     */
    fun getTypeCode(): Int {
        return when (this.applianceType) {
            ApplianceInspectionItem.INDOOR_UNIT_SERIAL_LABEL -> 240
            ApplianceInspectionItem.INDOOR_HVAC_WORKSPACE -> 241
            ApplianceInspectionItem.INDOOR_FILTERS -> 242
            ApplianceInspectionItem.OUTDOOR_UNIT_SERIAL_LABEL -> 243
            ApplianceInspectionItem.OUTDOOR_HVAC_WORKSPACE -> 244
            ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_IN -> 245
            ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_OUT -> 246
            ApplianceInspectionItem.REFRIGERANT_PRESSURE_GAUGE -> 247
            else -> 240
        }
    }

    /**
     * A JSONException is only printed and not rethrown, so the caller can receive an object with
     * some of its three keys missing.
     */
    fun toApplianceJson(): JSONObject {
        val applianceObject = JSONObject()
        try {
            val specifications = JSONArray()
            val attributeList = this.appliance.attributes
            // A null or empty attribute list skips both pruning and serialisation, which leaves
            // location_appliance_attributes as an empty array.
            if (attributeList != null && !attributeList.isEmpty()) {
                // removeIf changes the list read from appliance.attributes, so if that list is the
                // appliance's own, these removals last beyond this call.
                if (!this.appliance.canBeTurnedOn()) {
                    attributeList.removeIf(DispatchPredicate(7, Condition(26)))
                    attributeList.removeIf(DispatchPredicate(8, Condition(27)))
                    attributeList.removeIf(DispatchPredicate(9, Condition(28)))
                }
                if (!this.appliance.hasOutdoorUnit) {
                    attributeList.removeIf(DispatchPredicate(10, Condition(29)))
                    // IndexedFunction(0) answers true for the outdoor-hvac-workspace slug.
                    attributeList.removeIf(DispatchPredicate(11, IndexedFunction(0)))
                }
                for (eachAttribute in attributeList) {
                    // Outdoor-only attributes are sent only when the appliance has an outdoor unit.
                    if (eachAttribute != null && eachAttribute.slug != null
                        && eachAttribute.slug.length > 0
                        && (eachAttribute.slug != "outdoor-hvac-workspace"
                                && eachAttribute.slug != "outdoor-unit-serial-label"
                                || this.appliance.hasOutdoorUnit)
                    ) {
                        val jsonSingleAttribute = JSONObject()
                        // An id of zero or below is left out, so the attribute is written without
                        // location_appliance_attribute_id.
                        if (eachAttribute.attributeId > 0) {
                            jsonSingleAttribute.put(
                                "location_appliance_attribute_id",
                                eachAttribute.attributeId
                            )
                        }
                        jsonSingleAttribute.put("slug", eachAttribute.slug)
                        // The value for this slug comes from canBeTurnedOn() rather than from the
                        // attribute's stored value.
                        if (eachAttribute.slug == "can-unit-be-turned-on") {
                            jsonSingleAttribute.put("value", this.appliance.canBeTurnedOn())
                        } else if (eachAttribute.slug == "condensation-line-clear") {
                            // The value is true only when the CONDENSATION_LINE_CLEAR attribute
                            // exists and its value is exactly the string "true"; Objects.equals
                            // turns a null value into false instead of throwing.
                            jsonSingleAttribute.put(
                                "value",
                                this.appliance.findAttribute(ApplianceInspectionItem.CONDENSATION_LINE_CLEAR) != null
                                        && Objects.equals(
                                    this.appliance.findAttribute(ApplianceInspectionItem.CONDENSATION_LINE_CLEAR).value,
                                    "true"
                                )
                            )
                        } else {
                            // A null or empty value leaves the value key out entirely.
                            if (eachAttribute.value != null && eachAttribute.value.length > 0) {
                                jsonSingleAttribute.put("value", eachAttribute.value)
                            }
                        }

                        val attribute_attachments_array = JSONArray()
                        if (eachAttribute.attachments != null) {
                            for (i in 0 until eachAttribute.attachments.size) {
                                attribute_attachments_array.put((eachAttribute.attachments.get(i) as Attachment).attachmentId)
                            }
                        }
                        // The attachments key is added only when at least one id was collected.
                        if (attribute_attachments_array.length() > 0) {
                            jsonSingleAttribute.put("attachments", attribute_attachments_array)
                        }

                        jsonSingleAttribute.put("deleted_attachment_ids", eachAttribute.rawData)

                        specifications.put(jsonSingleAttribute)
                    }
                }
            }
            val attachmentsArray = JSONArray()
            if (this.appliance.attachments != null) {
                for (i in 0 until this.appliance.attachments.size) {
                    attachmentsArray.put((this.appliance.attachments.get(i) as Attachment).attachmentId)
                }
            }

            applianceObject.put("appliance_type", this.appliance.applianceType)
            applianceObject.put("location_appliance_attributes", specifications)
            applianceObject.put("hvac_has_outdoor_unit", this.appliance.hasOutdoorUnit)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return applianceObject
    }

    /**
     * Picks the {MaxCount} value: "2" when the appliance cannot be turned on and the quote is not
     * flagged, otherwise "3"; for stepCount 1 on such an appliance, the two replace calls fill
     * {pageCount} with "1" and {MaxCount} with "2".
     */
    fun getStepTitle(stepCount: Int, quoteFlagged: Boolean?): String {
        val stepLabel: String
        // quoteFlagged is dereferenced with !! only after canBeTurnedOn() returns false, so a null
        // flag throws only for appliances that cannot be turned on.
        if (!this.appliance.canBeTurnedOn() && !quoteFlagged!!) {
            stepLabel = StringReplacer.replace(
                StringReplacer.replace(ViewInflater.requireString(R.string.step, "getStringResource(...)"), "{pageCount}", stepCount.toString()), "{MaxCount}", "2")
        } else {
            stepLabel = StringReplacer.replace(
                StringReplacer.replace(ViewInflater.requireString(R.string.step, "getStringResource(...)"), "{pageCount}", stepCount.toString()), "{MaxCount}", "3")
        }
        return stepLabel
    }

    companion object {

        /**
         * Returns 8 for a null or unlisted type; otherwise it reads that type's key from
         * QuoteConfig.DEFAULTS and truncates the limit with toInt().
         */
        @JvmStatic
        fun pictureLimitFor(applianceType: ApplianceInspectionItem?): Int {
            if (applianceType == null) {
                return 8
            }
            return when (applianceType) {
                ApplianceInspectionItem.INDOOR_UNIT_SERIAL_LABEL ->
                    QuoteConfig.DEFAULTS.getPhotoLimit("hvac_indoor_unit_serial_label_photos").toInt()
                ApplianceInspectionItem.INDOOR_HVAC_WORKSPACE ->
                    QuoteConfig.DEFAULTS.getPhotoLimit("hvac_indoor_workspace_photos").toInt()
                ApplianceInspectionItem.INDOOR_FILTERS ->
                    QuoteConfig.DEFAULTS.getPhotoLimit("hvac_indoor_filters_photos").toInt()
                ApplianceInspectionItem.OUTDOOR_UNIT_SERIAL_LABEL ->
                    QuoteConfig.DEFAULTS.getPhotoLimit("hvac_outdoor_unit_serial_label_photos").toInt()
                ApplianceInspectionItem.OUTDOOR_HVAC_WORKSPACE ->
                    QuoteConfig.DEFAULTS.getPhotoLimit("hvac_outdoor_workspace_photos").toInt()
                ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_IN ->
                    QuoteConfig.DEFAULTS.getPhotoLimit("hvac_air_temp_going_in_photos").toInt()
                ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_OUT ->
                    QuoteConfig.DEFAULTS.getPhotoLimit("hvac_air_temp_going_out_photos").toInt()
                ApplianceInspectionItem.REFRIGERANT_PRESSURE_GAUGE ->
                    QuoteConfig.DEFAULTS.getPhotoLimit("hvac_pressure_gauge_photos").toInt()
                else -> 8
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun removeByIds(from: ArrayList<Attachment>?, ids: JSONArray) {
            // Does nothing when the list is null or empty, or when no ids are given.
            if (from != null && !from.isEmpty() && ids.length() != 0) {
                val toRemove = ArrayList<Attachment>()
                val l = ids.length()
                for (i in 0 until l) {
                    // getLong throws JSONException for an entry it cannot read as a number, and
                    // that exception propagates to the caller as declared.
                    val id = ids.getLong(i)
                    // Zero ids are skipped, so they never match an attachment.
                    if (id.toInt() != 0) {
                        // Matches are gathered here and removed afterwards, because removing from
                        // the list while iterating it would throw ConcurrentModificationException;
                        // a repeated id only adds the same attachment to toRemove again.
                        for (attachment in from) {
                            if (attachment.attachmentId.toLong() == id) {
                                toRemove.add(attachment)
                            }
                        }
                    }
                }
                // removeAll drops every element equal to one in toRemove, so repeated entries have
                // no extra effect.
                from.removeAll(toRemove)
            }
        }
    }
}
