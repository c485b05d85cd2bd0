/*
 * Immutable set of a position and up to three attribute slots, plus a mutable selected flag. It is
 * built either directly or through a constructor that applies a defaults bit mask.
 */
package app.availability.model;

public final class Selection {

   public final int position;
   public final ApplianceAttribute left;
   public final ApplianceAttribute right;
   public final ApplianceAttribute middle;
   public boolean selected;

   // bits set in defaults replace the matching arguments with their default values
   public Selection(
      final int pos,
      final ApplianceAttribute left,
      final ApplianceAttribute right,
      final Boolean flag,
      final int defaults) {
      // Middle is always null on this path. Bit 2 drops left, bit 4 drops right, and bit 0x10
      // forces the flag to FALSE. For example, defaults 6 leaves both sides null and keeps the
      // flag, while 0x10 alone keeps both sides and makes selected false.
      this(pos,
         (defaults & 2) != 0 ? null : left,
         (defaults & 4) != 0 ? null : right,
         null,
         (defaults & 0x10) != 0 ? Boolean.FALSE : flag);
   }

   public Selection(
      final int pos,
      final ApplianceAttribute left,
      final ApplianceAttribute right,
      final ApplianceAttribute middle,
      final Boolean flag) {
      this.position = pos;
      this.left = left;
      this.right = right;
      this.middle = middle;
      // A null flag leaves selected at its default of false.
      if (flag != null) {this.selected = flag;}
   }
}
