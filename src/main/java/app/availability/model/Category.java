/*
 * Titled group of items with a count; items starts out as an empty list.
 */
package app.availability.model;

import java.util.ArrayList;

public final class Category {
   public String title;
   public ArrayList items = new ArrayList();
   public int count;
}
