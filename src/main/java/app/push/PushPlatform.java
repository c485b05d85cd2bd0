/*
 * Target push platforms, each with a fixed integer code from 0 to 3 that number() returns.
 */
package app.push;

import proto.NumberedEnum;

public enum PushPlatform implements NumberedEnum
{
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int value;

    PushPlatform(int value)
    {
        this.value = value;
    }

    @Override
    public final int number()
    {
        return value;
    }
}
