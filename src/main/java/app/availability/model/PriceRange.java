package app.availability.model;

import app.availability.model.Estimate;

/**
 * Price amount and currency, with an estimated minimum and maximum.
 */
public final class PriceRange {
    public double amount;
    public String currency;
    public Estimate maxPrice;
    public Estimate minPrice;
}
