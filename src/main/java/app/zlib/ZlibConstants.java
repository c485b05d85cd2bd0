package app.zlib;

import analytics.HexDecoder;

import bytes.ByteSequence;

/**
 * Shared byte constants for the zlib codec.
 */
public abstract class ZlibConstants {
    public static final ByteSequence DEFAULT_PREFIX;

    static {
        ByteSequence empty = ByteSequence.EMPTY;
        // This prefix is decoded from hex once, when the class loads.
        DEFAULT_PREFIX = HexDecoder.decode("000000ffff");
    }
}
