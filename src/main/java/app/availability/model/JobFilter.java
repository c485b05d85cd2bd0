/*
 * Filter description with id, title, kind, value and a required flag. Params and extras keep their
 * keys in insertion order, and none of the fields is set here.
 */
package app.availability.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class JobFilter {
   public String id;
   public String title;
   public String kind;
   public String value;
   public boolean required;
   public LinkedHashMap<String, String> params;
   public LinkedHashMap extras;
   public ArrayList<Form> items;
   public ArrayList<String> options;
}
