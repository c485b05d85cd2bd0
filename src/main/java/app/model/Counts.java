/*
 * Holds normal and urgent limits plus min and max values, each nullable.
 */
package app.model;

public final class Counts {
    public Integer normalLimit;
    public Integer urgentLimit;
    public Integer minValue;
    public Integer maxValue;
}
