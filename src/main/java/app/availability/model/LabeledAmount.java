package app.availability.model;

/**
 * Plain holder: value and amount are public and unset until assigned.
 */
public final class LabeledAmount {
    public String value;
    public Double amount;
}
