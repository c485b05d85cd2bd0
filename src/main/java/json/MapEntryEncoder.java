/*
 * Object encoder used as JsonValueWriter's fallback. Kind 1 writes a Map.Entry as two fields, its
 * key and its value, into the current object context. Every other kind throws EncodingException
 * naming the type that could not be encoded.
 */
package json;

import encoding.EncodingException;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

import descriptors.MapEntryFields;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;
    public MapEntryEncoder(int i) {
        kind=i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch(kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // Kind 1 needs the value to be a Map.Entry and the context an
                // ObjectEncoderContext, or the casts throw ClassCastException.
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext object = (ObjectEncoderContext) obj2;
                object.add(MapEntryFields.key, entry.getKey());
                object.add(MapEntryFields.value, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
