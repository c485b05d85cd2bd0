package app.availability.model;

import java.util.ArrayList;

/**
 * Plain named layout with option, range and value lists.
 */
public final class Layout2 {
   public String name;
   public String id;
   public ArrayList options;
   public ArrayList ranges;
   public ArrayList<JobFilter> values;
}
