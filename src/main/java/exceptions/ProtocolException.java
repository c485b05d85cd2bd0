package exceptions;

/**
 * A received frame broke the WebSocket protocol; the close code tells the peer why.
 */
public class ProtocolException extends Exception {
   public final int closeCode;

   public ProtocolException(int closeCode, String message) {
      super(message);
      this.closeCode = closeCode;
   }
}
