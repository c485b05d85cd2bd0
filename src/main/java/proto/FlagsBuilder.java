/*
 * Builder for FlagsMessage, created from its default instance in dynamicMethod.
 */
package proto;

import schema.MessageBase;
import schema.MessageBuilder;

// Final builder.
public final class FlagsBuilder extends MessageBuilder {

    public FlagsBuilder(MessageBase instance) {
        super(instance);
    }
}
