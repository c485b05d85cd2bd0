/*
 * A Frame subtype whose constructor passes both arguments unchanged to Frame.
 */
package net.selvinex;

public final class BinaryFrame extends Frame {
   public BinaryFrame(int option, int number) {
      super(option, number);
   }
}
