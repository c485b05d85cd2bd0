/*
 * Holds one mutable Integer that stays null until something assigns it.
 */
package app.dispatch5;

public final class CounterHolder {
    public Integer value;
}
