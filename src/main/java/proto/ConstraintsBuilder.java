/*
 * Builder for ValueConstraints, created from its default instance in dynamicMethod.
 */
package proto;

import schema.MessageBase;
import schema.MessageBuilder;

// Final builder.
public final class ConstraintsBuilder extends MessageBuilder {
    public ConstraintsBuilder(MessageBase instance) {
        super(instance);
    }
}
