package app.zlib;

import java.io.Closeable;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import bytes.ByteStreams;
import bytes.LineItemGroup;
import bytes.ProtocolBuffer;
import compress.CompressingSink;

public final class ZlibCodec implements Closeable {
    public final int mode;
    public final boolean noWrap;
    public final ProtocolBuffer buffer;
    public final Object stream;
    public final Closeable wrapper;

    /**
     * Mode 1 builds the inflating side and any other mode builds the deflating side. The Inflater
     * and Deflater are both created with nowrap set to true, so they use raw deflate without a
     * zlib header whatever the noWrap field holds.
     */
    public ZlibCodec(boolean noWrap, int type) {
        this.mode = type;
        switch (type) {
            case 1:
                this.noWrap = noWrap;
                ProtocolBuffer encodedBuffer = new ProtocolBuffer();
                this.buffer = encodedBuffer;
                Inflater inflater = new Inflater(true);
                this.stream = inflater;
                LineItemGroup zlibInputStream = new LineItemGroup(ByteStreams.buffer(encodedBuffer), inflater);
                this.wrapper = zlibInputStream;
                return;
            default:
                this.noWrap = noWrap;
                ProtocolBuffer rawBuffer = new ProtocolBuffer();
                this.buffer = rawBuffer;
                // A level of -1 selects the Deflater's default compression level.
                Deflater deflater = new Deflater(-1, true);
                this.stream = deflater;
                CompressingSink zlibOutputStream = new CompressingSink(rawBuffer, deflater);
                this.wrapper = zlibOutputStream;
                return;
        }
    }

    @Override
    public final void close() {
        // The cases do not line up with the constructor. Mode 0 is treated as the deflating sink,
        // and every other mode, including 1, is cast to the inflating source.
        switch (this.mode) {
            case 0:
                CompressingSink sink = (CompressingSink) this.wrapper;
                sink.close();
                return;
            default:
                LineItemGroup source = (LineItemGroup) this.wrapper;
                source.close();
                return;
        }
    }
}
