package app.availability.model;

import java.util.ArrayList;

/**
 * A job's quote: its line items (InvoiceItem) and total.
 */
public final class Quote {
    public long id;
    public double amount;
    public ArrayList lineItems = new ArrayList();
}
