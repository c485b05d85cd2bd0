/*
 * A Frame that passes 1 as Frame's second argument and keeps its own opcode for payload
 * validation.
 */
package net.selvinex;

public final class TextFrame extends Frame {
   public final int opcode;

   public TextFrame(int init, int opcode) {
      super(init, 1);
      this.opcode = opcode;
   }

   @Override
   public void validatePayload() throws exceptions.ProtocolException {
      // Only opcode 2 checks for UTF-8, throwing code 1007; other values use Frame's check.
      switch(this.opcode) {
      case 2:
         if (!charsets.Utf8Validator.isValidUtf8(this.payload)) {
            throw new exceptions.ProtocolException(1007, "Received text is no valid utf8 string!");
         }
         break;
      default:
         super.validatePayload();
      }
   }
}
