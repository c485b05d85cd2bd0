/*
 * Holds three lists of active availabilities, done intervals and pending timings. Each list is
 * created empty once, and its contents change but the list is never replaced.
 */
package app.availability.model;

import java.util.ArrayList;

public final class Collections2 {

   public final ArrayList<Availability> active;
   public final ArrayList<TimeInterval> done;
   public final ArrayList<JobTiming> pending;

   {
      pending = new ArrayList();
      active = new ArrayList();
      done = new ArrayList();
   }
}
