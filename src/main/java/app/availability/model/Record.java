/*
 * Plain record with id, code, name, note and three boolean flags.
 */
package app.availability.model;

public final class Record {

   public long id;
   public String code;
   public String name;
   public String note;
   public boolean visible;
   public boolean locked;
   public boolean enabled;
}
