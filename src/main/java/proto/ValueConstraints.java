/*
 * Message type with one field, constrainedValues_, whose element class is ConstrainedValue. Its
 * dynamicMethod supplies the schema, a new instance, a ConstraintsBuilder, the default instance
 * and a lazily created shared parser. The static block builds the default instance and registers
 * it under this class.
 */
package proto;

import schema.MessageBase;
import schema.MessageParser;
import schema.RawSchema;
import schema.UnknownFields;

import util.StatusChecker;

public final class ValueConstraints extends MessageBase {
    /**
     * The static block of FieldSchemas also reads this value as the default of the flags_ entry,
     * so this class must be initialized first.
     */
    public static final ValueConstraints defaultInstance;

    public static volatile MessageParser parser;

    public final UnknownFields constrainedValues_;

    public ValueConstraints() {
        this.constrainedValues_ = UnknownFields.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Ordinals outside 0 to 6 throw UnsupportedOperationException.
        switch (StatusChecker.ordinalOf(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The field name is paired with the element class itself rather than with a schema
                // entry.
                Object[] fields = new Object[]{"constrainedValues_", ConstrainedValue.class};
                return new RawSchema(defaultInstance, "", fields);
            case 3:
                return new ValueConstraints();
            case 4:
                return new ConstraintsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                MessageParser parser = ValueConstraints.parser;
                // The parser uses double-checked locking on this class object, which is a separate
                // lock from the one FlagsMessage uses.
                if (parser == null) {
                    synchronized (ValueConstraints.class) {
                        parser = ValueConstraints.parser;
                        if (parser == null) {
                            parser = new MessageParser();
                            ValueConstraints.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        defaultInstance = new ValueConstraints();
        // As in FlagsMessage, only the top bit of hashCache is cleared.
        defaultInstance.hashCache = defaultInstance.hashCache & 0x7FFFFFFF;
        // After this line, lookups in the registry by ValueConstraints.class return this default
        // instance.
        MessageBase.registry.put(ValueConstraints.class, defaultInstance);
    }
}
