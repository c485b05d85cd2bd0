package net.selvinex;

import java.nio.ByteBuffer;

/**
 * One WebSocket frame: whether it is the last of its message, its opcode and its payload.
 */
public abstract class Frame {
   public final int fin;
   public final int opcode;
   public ByteBuffer payload = ByteBuffer.allocate(0);

   public Frame(int fin, int opcode) {
      this.fin = fin;
      this.opcode = opcode;
   }

   /**
    * Control frames (opcode 8 and above) must be final and carry at most 125 bytes; 1002 is the
    * WebSocket status for a protocol error.
    */
   public void validatePayload() throws exceptions.ProtocolException {
      if (this.opcode >= 8) {
         if (this.fin == 0) {
            throw new exceptions.ProtocolException(1002, "Control frame can't be fragmented");
         }
         if (this.payload.remaining() > 125) {
            throw new exceptions.ProtocolException(1002, "Control frame payload too big");
         }
      }
   }
}
