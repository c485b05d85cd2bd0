/*
 * Message type with a single flags_ field whose schema entry comes from FieldSchemas. parseFrom
 * reads a size starting at the stream's first byte, then fills a fresh mutable instance through
 * the schema from SchemaRegistry and checks that it is initialized. dynamicMethod answers the base
 * class's numbered requests for the schema, new instances, a builder, the default instance and a
 * lazily created parser. The static block creates the default instance and registers it in
 * MessageBase.registry.
 */
package proto;

import androidx.datastore.preferences.protobuf.j_2;

import schema.a_2;
import schema.d0_2;
import schema.k_2;
import schema.p0_2;

import schema.CodedReader;
import schema.InvalidMessageException;
import schema.MessageBase;
import schema.MessageParser;
import schema.MessageParseException;
import schema.RawSchema;
import schema.SchemaRegistry;

import util.StatusChecker;

import java.io.FileInputStream;
import java.io.IOException;

// Final.
public final class FlagsMessage extends MessageBase {
    /**
     * The default instance serves as the prototype for parsing and as the answer to ordinal 5.
     */
    public static final FlagsMessage defaultInstance;

    /**
     * The parser is created at most once under the class lock. It is volatile so the unlocked
     * first read sees a fully set value.
     */
    public static volatile MessageParser parser;

    public final d0_2 flags_;

    public FlagsMessage() {
        this.flags_ = d0_2.Y;
    }

    /**
     * Returns null if the stream is already at its end. Any failure, checked or not, escapes
     * through rethrow with its type unchanged.
     */
    public static FlagsMessage parseFrom(FileInputStream fileInputStream) {
        try {
            k_2 extensionRegistry = k_2.a();
            MessageBase message;
            parse: {
                int messageSize;
                try {
                    int read = fileInputStream.read();
                    // End of stream before any byte means no message, so parsing stops and null is
                    // returned.
                    if (read == -1) {
                        message = null;
                        break parse;
                    }
                    messageSize = j_2.s(read, fileInputStream);
                } catch (MessageParseException e) {
                    // A parse exception marked as thrown from the input stream is rewrapped with
                    // its message and cause, and any other parse exception passes through
                    // unchanged.
                    throw e.thrownFromInputStream ? new MessageParseException(e.getMessage(), e) : e;
                } catch (IOException e) {
                    throw new MessageParseException(e.getMessage(), e);
                }
                a_2 limitedInputStream = new a_2(messageSize, fileInputStream);
                CodedReader codedReader = new CodedReader(limitedInputStream);
                message = defaultInstance.newMutableInstance();
                try {
                    p0_2 schema = SchemaRegistry.INSTANCE.schemaFor(message.getClass());
                    // The coded reader's cached reader is reused when present; otherwise the coded
                    // reader is wrapped in a new one.
                    androidx.datastore.preferences.protobuf.k_2 reader = (androidx.datastore.preferences.protobuf.k_2) codedReader.cachedReader;
                    schema.g(message, reader == null ? new androidx.datastore.preferences.protobuf.k_2(codedReader) : reader, extensionRegistry);
                    schema.b(message);
                } catch (MessageParseException e) {
                    throw e.thrownFromInputStream ? new MessageParseException(e.getMessage(), e) : e;
                } catch (InvalidMessageException e) {
                    throw new MessageParseException(e.getMessage());
                } catch (IOException e) {
                    // An IOException or RuntimeException whose cause is a parse exception surfaces
                    // that cause. Other IOExceptions are wrapped, and other runtime exceptions are
                    // rethrown as they are.
                    if (e.getCause() instanceof MessageParseException) {
                        throw (MessageParseException) e.getCause();
                    }
                    throw new MessageParseException(e.getMessage(), e);
                } catch (RuntimeException e) {
                    if (e.getCause() instanceof MessageParseException) {
                        throw (MessageParseException) e.getCause();
                    }
                    throw e;
                }
                codedReader.checkLastTagWas(0);
            }
            // A null message from an empty stream skips this check, while a parsed message that is
            // not initialized is rejected.
            if (message != null && !MessageBase.isInitialized(message, true)) {
                throw new MessageParseException(new InvalidMessageException().getMessage());
            }
            return (FlagsMessage) message;
        } catch (Throwable thrown) {
            // This lets any Throwable escape even though the method declares no checked
            // exceptions.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The request number is first mapped to an ordinal. Ordinals 0 to 6 are answered, and any
        // other ordinal throws.
        switch (StatusChecker.ordinalOf(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Pairs the field name with its schema entry, and flags_ uses the shared entry
                // from FieldSchemas.
                Object[] fields = new Object[]{"flags_", FieldSchemas.entry};
                return new RawSchema(defaultInstance, "", fields);
            case 3:
                return new FlagsMessage();
            case 4:
                return new FlagsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                MessageParser parser = FlagsMessage.parser;
                if (parser == null) {
                    // The second read inside the lock stops two threads from each creating and
                    // storing a parser.
                    synchronized (FlagsMessage.class) {
                        parser = FlagsMessage.parser;
                        if (parser == null) {
                            parser = new MessageParser();
                            FlagsMessage.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of the unchecked cast to the inferred T, a checked exception passes out
        // undeclared, and the return type is never produced.
        throw (T) thrown;
    }

    static {
        defaultInstance = new FlagsMessage();
        // Only the top bit of hashCache is cleared; for example, 0xFFFFFFFF becomes 0x7FFFFFFF.
        defaultInstance.hashCache = defaultInstance.hashCache & 0x7FFFFFFF;
        // Registering the default instance makes it available by class before any message is
        // parsed.
        MessageBase.registry.put(FlagsMessage.class, defaultInstance);
    }
}
