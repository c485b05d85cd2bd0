package app.zlib;

import bytes.ByteSequence;

/**
 * Immutable pair of an int offset and a byte sequence.
 */
public final class PosValue {
    public final int offset;
    public final ByteSequence tag;

    public PosValue(int offset, ByteSequence tag) {
        this.offset = offset;
        this.tag = tag;
    }
}
