/*
 * Pairs an int offset with a ByteString tag; both are fixed at construction.
 */
package app.zlib;

import okio.ByteString;

public final class PosValue {
    public final int offset;
    public final ByteString tag;

    public PosValue(int offset, ByteString tag) {
        this.offset = offset;
        this.tag = tag;
    }
}
