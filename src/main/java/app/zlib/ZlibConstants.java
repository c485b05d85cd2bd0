/*
 * Holds a ByteString prefix decoded once from a hex literal at class load.
 */
package app.zlib;

import okio.ByteString;

public abstract class ZlibConstants {
    public static final ByteString DEFAULT_PREFIX;

    static {
        ByteString empty = ByteString.EMPTY;
        DEFAULT_PREFIX = ByteString.decodeHex("000000ffff");
    }
}
