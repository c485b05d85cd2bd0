/*
 * Plain holder for a booking's contact details, notes, reference, status and archived flag.
 */
package app.availability.model;

public final class Booking {

   public long createdAt;
   public String status;
   public String name;
   public String email;
   public String phone;
   public String notes;
   public String reference;
   public boolean archived;
}
