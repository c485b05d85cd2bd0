package encoding;

/**
 * Writes a value as an object, field by field, into an {@link ObjectEncoderContext}.
 */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
