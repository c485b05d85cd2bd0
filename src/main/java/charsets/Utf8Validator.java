package charsets;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

public final class Utf8Validator {
   private Utf8Validator() {
   }

   /**
    * Whether the remaining bytes are well-formed UTF-8; the buffer's position is left as it was.
    */
   public static boolean isValidUtf8(ByteBuffer data) {
      try {
         StandardCharsets.UTF_8.newDecoder()
               .onMalformedInput(CodingErrorAction.REPORT)
               .onUnmappableCharacter(CodingErrorAction.REPORT)
               .decode(data.duplicate());
         return true;
      } catch (CharacterCodingException e) {
         return false;
      }
   }
}
