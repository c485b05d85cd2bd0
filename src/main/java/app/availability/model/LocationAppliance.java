/*
 * Models one appliance at a location: its id, type, outdoor-unit flag, active flag, a list of
 * slug/value attributes and its attachments. The parse method fills it from JSON. The copy method
 * duplicates it so that attribute and attachment objects can be edited without touching the
 * source. Lookups match an inspection item's key against attribute slugs. The "can be turned on"
 * check and the "other" heat-kit name both rest on those slug/value pairs.
 */
package app.availability.model;

import app.analytics.ApplianceInspectionItem;
import app.api.QuoteConfig;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LocationAppliance {

   public int applianceId; // location_appliance_id
   public String applianceType; // appliance_type
   public ArrayList<ApplianceAttribute> attributes = new ArrayList();
   public ArrayList attachments = new ArrayList(); // attachments
   public boolean active = false;
   public boolean hasOutdoorUnit; // hvac_has_outdoor_unit

   /**
    * New attribute and attachment objects are built, each attachment through the Attachment copy
    * constructor. Each copied attribute carries over slug, value, attachments and rawData, and
    * rawData is shared, not cloned.
    */
   public final LocationAppliance copy() {
      final LocationAppliance copy = new LocationAppliance();
      copy.applianceId = applianceId;
      copy.applianceType = applianceType;
      copy.active = active;
      copy.hasOutdoorUnit = hasOutdoorUnit;

      final ArrayList attributes = new ArrayList();
      for (final Object a : this.attributes) {
         final ApplianceAttribute source = (ApplianceAttribute) a;
         // This constructor leaves attachments null, which is why the next line sets it before
         // anything else runs.
         final ApplianceAttribute attribute = new ApplianceAttribute(0);
         attribute.attachments = new ArrayList();
         attribute.slug = source.slug;
         attribute.value = source.value;
         final ArrayList attributeAttachments = new ArrayList();
         if (source.attachments != null && !source.attachments.isEmpty()) {
            for (final Object b : source.attachments) {
               attributeAttachments.add(new Attachment((Attachment) b));
            }
         }
         attribute.attachments = attributeAttachments;
         attribute.rawData = source.rawData;
         attributes.add(attribute);
      }

      copy.attributes = attributes;

      final ArrayList attachments = new ArrayList();
      for (final Object b : this.attachments) {
         final Attachment attachment = new Attachment((Attachment) b);
         attachments.add(attachment);
      }

      copy.attachments = attachments;
      return copy;
   }

   /**
    * Returns the value of the first attribute whose slug equals the item's key, or an empty string
    * when none matches or the list is null or empty. A matching attribute with a null value
    * returns null.
    */
   public final String findValue(final ApplianceInspectionItem item) {

      if (this.attributes != null && !this.attributes.isEmpty()) {
         for (final Object a : this.attributes) {
            final ApplianceAttribute attr = (ApplianceAttribute) a;
            if (item.key.equals(attr.slug)) {
               return attr.value;
            }
         }
      }
      return "";
   }

   /**
    * Same slug match as findValue, but it returns the attribute itself, or null when nothing
    * matches.
    */
   public final ApplianceAttribute findAttribute(final ApplianceInspectionItem item) {

      if (this.attributes != null && !this.attributes.isEmpty()) {
         for (final Object a : this.attributes) {
            final ApplianceAttribute attr = (ApplianceAttribute) a;
            if (item.key.equals(attr.slug)) {
               return attr;
            }
         }
      }
      return null;
   }

   public final boolean canBeTurnedOn() {
      final ApplianceAttribute item = this.findAttribute(ApplianceInspectionItem.CAN_UNIT_BE_TURNED_ON);
      // Defaults to true when the attribute is missing or its value is null. Otherwise only the
      // exact string "true" passes. For example, "false" or "" gives false, and parse stores ""
      // for a JSON null value.
      return item == null || item.value == null || Objects.equals(item.value, "true");
   }


   /**
    * A null json leaves the object untouched. The id becomes -1 when the key is missing or JSON
    * null, and the type becomes an empty string in the same case.
    */
   public final void parse(final JSONObject json) {

      if (json != null) {
         this.applianceId = json.isNull("location_appliance_id") ? -1 : json.optInt("location_appliance_id");
         this.applianceType = json.isNull("appliance_type") ? "" : json.optString("appliance_type");
         this.hasOutdoorUnit = json.optBoolean("hvac_has_outdoor_unit");

         final JSONArray atributes = json.optJSONArray("location_appliance_attributes");
         final ArrayList attributes = new ArrayList();
         // The attributes list is replaced only when the array has entries. An absent or empty
         // array keeps whatever attributes were already there.
         if (atributes != null && atributes.length() > 0) {
            for (int i = 0; i < atributes.length(); i++) {
               final JSONObject obj = atributes.optJSONObject(i);
               final ApplianceAttribute attr = new ApplianceAttribute();
               attr.attachments = new ArrayList(); // in case an attribute doesn't have this array
               // Null or empty entries are still added as blank attributes, so positions match the
               // JSON array. Such an entry has attributeId 0, null slug and value, and an empty
               // attachment list.
               if (obj != null && obj.length() > 0) {
                  attr.attributeId = obj.isNull("location_appliance_attribute_id") ? -1 : obj.optInt("location_appliance_attribute_id");
                  attr.value = obj.isNull("value") ? "" : obj.optString("value");
                  attr.slug = obj.isNull("slug") ? "" : obj.optString("slug");
                  final JSONArray array = obj.optJSONArray("attachments");
                  if (array != null && array.length() > 0) {
                     attr.attachments = Attachment.fromJsonArray(array);
                  }
               }
               attributes.add(attr);
            }
            this.attributes = attributes;
         }

         // Unlike attributes, attachments are reset to an empty list whenever the array is absent
         // or empty.
         final JSONArray attachments = json.optJSONArray("attachments");
         if (attachments != null && attachments.length() > 0) {
            this.attachments = Attachment.fromJsonArray(attachments);
         } else {
            this.attachments = new ArrayList();
         }
      }
   }

   /**
    * Returns the value of the first configured heat-kit power option whose slug is "other", or an
    * empty string when there is none.
    */
   public static String getOtherTypeName() {
      String name = "";

      final ArrayList<ApplianceAttribute> sizes = QuoteConfig.DEFAULTS.heatKitPowerOptions;
      for (ApplianceAttribute attr : sizes) {

         if (attr.slug.equals("other")) {
            name = attr.value;
            break;
         }
      }
      return name;
   }
}
