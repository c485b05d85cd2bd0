/*
 * Holds a time, a ratio and a done flag, with entries starting as an empty list.
 */
package app.availability.model;

import java.util.ArrayList;

public final class Rate {

   public long time;
   public double ratio;
   public boolean done;
   public ArrayList entries;

   {
      this.entries = new ArrayList();
   }
}
