/*
 * Mutable holder for one timestamp in milliseconds, zero until it is set.
 */
package app.worker;

/**
 * 保存时间戳
 */
public final class TimeHolder {
    public long timestampMillis;
}
