/*
 * Holds a w1.f1_2 and an rp.b1_2 in two final fields set once by the constructor.
 */
package app.dispatch;

public final class ReferencePair {
   public final w1.f1_2 first;
   public final rp.b1_2 second;

   public ReferencePair(w1.f1_2 first, rp.b1_2 second) {
      this.first = first;
      this.second = second;
   }
}
