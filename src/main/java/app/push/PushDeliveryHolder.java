/*
 * Holds one ViewClickListener in a final field that is set once at construction.
 */
package app.push;

public final class PushDeliveryHolder
{
    public final ViewClickListener source;

    public PushDeliveryHolder(ViewClickListener source)
    {
        this.source = source;
    }
}
