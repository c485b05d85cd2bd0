/*
 * Another Frame subtype that forwards both constructor arguments unchanged to Frame.
 */
package net.selvinex;

public final class PingFrame extends Frame {
   public PingFrame(int flush, int opcode) {
      super(flush, opcode);
   }
}
