package descriptors;

import encoding.FieldDescriptor;

/**
 * The two fields that a Map.Entry is written with.
 */
public final class MapEntryFields {
    public static final FieldDescriptor key = new FieldDescriptor("key");
    public static final FieldDescriptor value = new FieldDescriptor("value");

    private MapEntryFields() {
    }
}
