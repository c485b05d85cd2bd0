package encoding;

import java.io.IOException;

/**
 * Writes a value of some type into a context of the encoder's kind.
 */
public interface Encoder<T, C> {
    void encode(T value, C context) throws IOException;
}
