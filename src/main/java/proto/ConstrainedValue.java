/*
 * Abstract message type with no members of its own, used as the element class of the
 * ValueConstraints field.
 */
package proto;

import schema.MessageBase;

public abstract class ConstrainedValue extends MessageBase {
}
