package app.push;

/**
 * One push delivery event, as held by PushDeliveryHolder. Its callers read none of its members.
 */
public final class ViewClickListener
{
}
