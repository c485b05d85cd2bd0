/*
 * Plain pair made of a code and its display label.
 */
package app.availability.model;

public final class CodeLabel {

   public String code;
   public String label;
}
