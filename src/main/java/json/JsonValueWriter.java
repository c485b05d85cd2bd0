/*
 * Streams objects as JSON through Android's JsonWriter, serving as both the object context and the
 * value context given to encoders. encodeValue dispatches on a value's runtime type, and
 * registered encoders call back into the add methods, which write a name and then a value. Nested
 * objects therefore recurse through encodeField and encodeValue on the same writer. Null fields
 * are written as JSON null or dropped, depending on skipNulls. Every write goes to one JsonWriter,
 * so calls must follow JSON nesting order.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import encoding.Encoder;
import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Used last, for any type with no registered encoder that is not a number, array, collection,
     * map or enum; its output is wrapped in an object.
     */
    public final ObjectEncoder fallbackEncoder;
    /**
     * Keyed by exact class; an entry here wins over a value encoder registered for the same class.
     */
    public final Map objectEncoders;


    public final boolean open = true;
    /**
     * When true, encodeField leaves out both the name and the value of a null field.
     */
    public final boolean skipNulls;
    public final Map valueEncoders;
    public final JsonWriter writer;

    /**
     * The given Writer is wrapped in a new JsonWriter; the maps and the fallback encoder are
     * stored as given.
     */
    public JsonValueWriter(Writer writer, HashMap map, HashMap map2, MapEntryEncoder encoder, boolean z) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = encoder;
        this.skipNulls = z;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double d) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(d);
        return this;

    }
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(z);
        return this;

    }
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(j);
        return this;

    }
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(i);
        return this;

    }
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeField(obj, fieldDescriptor.name);
        return this;

    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        checkOpen();
        this.writer.value(z);
        return this;
    }

    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * Type checks run in a fixed order: null, Number, array, Collection, Map, object encoder,
     * value encoder, enum, fallback.
     */
    public final JsonValueWriter encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (obj instanceof Number) {
            // Number is checked early, so boxed numbers never reach the registered encoders.
            jsonWriter.value((Number) obj);
            return this;
        } else if (obj.getClass().isArray()) {
            // A byte[] becomes one Base64 string with flag 2, Android's NO_WRAP, so it holds no
            // line breaks; for example {1,2,3} is written as "AQID".
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                checkOpen();
                jsonWriter.value(Base64.encodeToString(bArr, 2));
                return this;
            }
            // Other arrays become JSON arrays: primitive elements are written directly, so
            // int[]{1,2} gives [1,2], while object elements recurse through encodeValue.
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int value : (int[]) obj) {
                    jsonWriter.value(value);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    checkOpen();
                    jsonWriter.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double value2 : (double[]) obj) {
                    jsonWriter.value(value2);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean value3 : (boolean[]) obj) {
                    jsonWriter.value(value3);
                }
            } else if (obj instanceof Number[]) {
                for (Number obj2 : (Number[]) obj) {
                    encodeValue(obj2);
                }
            } else {
                // Reference arrays other than Number[] also recurse element by element.
                for (Object encodeValue : (Object[]) obj) {
                    encodeValue(encodeValue);
                }
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Collection) {
            jsonWriter.beginArray();
            // Elements are written in the collection's iteration order.
            for (Object encodeValue2 : (Collection) obj) {
                encodeValue(encodeValue2);
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    // Each entry becomes a field of a JSON object, so {x=1} gives {"x":1}; a
                    // non-String key fails the cast and is rethrown as EncodingException naming
                    // the key and its class.
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        } else {
            // Lookups use the exact runtime class, so a subclass matches only when it is
            // registered itself.
            Encoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                // The object encoder adds its fields between beginObject and endObject, so they
                // all land inside one JSON object.
                objectEncoder.encode(obj, this);
                jsonWriter.endObject();
                return this;
            }
            Encoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                // A value encoder writes a single value with no surrounding object.
                valueEncoder.encode(obj, this);
                return this;
            } else if (obj instanceof Enum) {
                // A CodedEnum writes its integer code; any other enum writes its constant name.
                if (obj instanceof CodedEnum) {
                    int code = ((CodedEnum) obj).getCode();
                    checkOpen();
                    jsonWriter.value(code);
                    return this;
                }
                String name = ((Enum) obj).name();
                checkOpen();
                jsonWriter.value(name);
                return this;
            } else {
                jsonWriter.beginObject();
                // With a MapEntryEncoder of kind 1 a Map.Entry becomes a key/value object; other
                // kinds throw EncodingException naming the type.
                this.fallbackEncoder.encode(obj, this);
                jsonWriter.endObject();
                return this;
            }
        }
    }
    /**
     * Writes one named field: a null value under name "a" gives "a":null when skipNulls is false
     * and nothing at all when it is true.
     */
    public final JsonValueWriter encodeField(Object obj, String str) throws IOException {
        boolean z = this.skipNulls;
        JsonWriter jsonWriter = this.writer;
        if (z) {
            if (obj == null) {
                return this;
            }
            checkOpen();
            jsonWriter.name(str);
            encodeValue(obj);
            return this;
        }
        checkOpen();
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        encodeValue(obj);
        return this;

    }

}
