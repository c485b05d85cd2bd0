package app.availability.model;

import java.util.ArrayList;

/**
 * Three lists, each created before any constructor body runs, so never null.
 */
public final class Collections2 {

   public final ArrayList active;
   public final ArrayList done;
   public final ArrayList pending;

   {
      pending = new ArrayList();
      active = new ArrayList();
      done = new ArrayList();
   }
}
