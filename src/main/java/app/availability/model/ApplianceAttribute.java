/*
 * Holds one appliance attribute as slug, value, attribute id, attachments and its raw JSON array.
 * Three of the four constructors start attachments as an empty list, and the int constructor
 * ignores its argument.
 */
package app.availability.model;

import java.util.ArrayList;

import org.json.JSONArray;

public final class ApplianceAttribute {

   public String value;
   public String slug;
   public int attributeId; // location_appliance_attribute_id
   public ArrayList attachments;
   public JSONArray rawData;

   public ApplianceAttribute() { this.attachments = new ArrayList(); }

   public ApplianceAttribute(final String slug) {
      this.attachments = new ArrayList();
      this.slug = slug;
   }

   public ApplianceAttribute(final String value, final String slug) {
      this.attachments = new ArrayList();
      this.value = value;
      this.slug = slug;
   }

   // leaves attachments unset
   public ApplianceAttribute(final int ignored) {}
}
