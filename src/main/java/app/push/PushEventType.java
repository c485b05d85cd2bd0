/*
 * Push event kinds, each with a fixed integer code from 0 to 2 that number() returns through
 * NumberedEnum.
 */
package app.push;

import proto.NumberedEnum;

public enum PushEventType implements NumberedEnum
{
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int value;

    PushEventType(int value)
    {
        this.value = value;
    }

    @Override
    public final int number()
    {
        return value;
    }
}
