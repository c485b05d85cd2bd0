/*
 * Form field with key, hint, label and options kept in insertion order.
 */
package app.availability.model;

import java.util.LinkedHashMap;

public final class Form {

   public String key;
   public String hint;
   public String label;
   public LinkedHashMap<String, String> options;
}
