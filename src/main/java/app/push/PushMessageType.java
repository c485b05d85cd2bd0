/*
 * Push message kinds, each with a fixed integer code from 0 to 3 that number() returns through
 * NumberedEnum.
 */
package app.push;

import proto.NumberedEnum;

public enum PushMessageType implements NumberedEnum
{
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int value;

    PushMessageType(int value)
    {
        this.value = value;
    }

    @Override
    public final int number()
    {
        return value;
    }
}
