/*
 * Named list of items; items stays null until a caller assigns it.
 */
package app.availability.model;

import java.util.ArrayList;

public final class Group {

   public String name;
   public ArrayList items;
}
