/*
 * Holds one schema entry that pairs the STRING scalar kind with the MESSAGE kind and uses the
 * ValueConstraints default instance as its default value. FlagsMessage names it for its flags_
 * field.
 */
package proto;

import schema.i1_2;

import schema.MessageKind;
import schema.ScalarKind;
import schema.SchemaEntry;

public abstract class FieldSchemas {
    public static final SchemaEntry entry;

    static {
        ScalarKind type = i1_2.STRING;
        MessageKind java = i1_2.MESSAGE;
        ValueConstraints defaultValue = ValueConstraints.defaultInstance;
        entry = new SchemaEntry(type, java, defaultValue);
    }
}
