/*
 * Amount held as a double together with its currency string.
 */
package app.availability.model;

public final class Money {
    public double amount;
    public String currency;
}
