/*
 * Wraps raw deflate compression around an okio Buffer. Mode 1 builds the reading side, where bytes
 * placed in the buffer are inflated through an InflaterSource. Other modes build the writing side,
 * where a DeflaterSink compresses into the buffer. For modes 0 and 1, close shuts whichever
 * wrapper the constructor built.
 */
package app.zlib;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import okio.Okio;
import okio.InflaterSource;
import okio.Buffer;
import okio.DeflaterSink;

public final class ZlibCodec implements Closeable {
    public final int mode;
    public final boolean noWrap;
    public final Buffer buffer;
    public final Object stream;
    public final Closeable wrapper;

    public ZlibCodec(boolean noWrap, int type) {
        this.mode = type;
        switch (type) {
            case 1:
                this.noWrap = noWrap;
                Buffer encodedBuffer = new Buffer();
                this.buffer = encodedBuffer;
                // Both streams are built with nowrap true, so they handle raw deflate data without
                // zlib headers, whatever the noWrap field holds.
                Inflater inflater = new Inflater(true);
                this.stream = inflater;
                // The InflaterSource reads from a buffered source over the same Buffer, so bytes
                // written to buffer are what it inflates.
                InflaterSource zlibInputStream = new InflaterSource(Okio.buffer((okio.Source) encodedBuffer), inflater);
                this.wrapper = zlibInputStream;
                return;
            default:
                this.noWrap = noWrap;
                Buffer rawBuffer = new Buffer();
                this.buffer = rawBuffer;
                // Level -1 is Deflater.DEFAULT_COMPRESSION; compressed output goes into the buffer
                // field.
                Deflater deflater = new Deflater(-1, true);
                this.stream = deflater;
                DeflaterSink zlibOutputStream = new DeflaterSink(rawBuffer, deflater);
                this.wrapper = zlibOutputStream;
                return;
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.mode) {
            case 0:
                DeflaterSink sink = (DeflaterSink) this.wrapper;
                sink.close();
                return;
            default:
                InflaterSource source = (InflaterSource) this.wrapper;
                source.close();
                return;
        }
    }
}
