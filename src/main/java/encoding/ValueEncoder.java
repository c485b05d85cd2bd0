package encoding;

/**
 * Writes a value as one bare value into a {@link ValueEncoderContext}.
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
