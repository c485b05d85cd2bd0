package encoding;

import java.io.IOException;

/**
 * Receives the one bare value that a value encoder writes.
 */
public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
