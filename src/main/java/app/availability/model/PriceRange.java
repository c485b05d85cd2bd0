package app.availability.model;

import app.availability.model.Estimate;

/**
 * Price amount and description, with the parts and labor and the service pricing estimates.
 */
public final class PriceRange {
    public double amount;
    public String description;
    public Estimate partsLabor;
    public Estimate servicePricings;
}
