/*
 * Plain holder for an invoice's id, title and description.
 */
package app.availability.model;

public final class InvoiceMeta {
    public long id;
    public String title;
    public String description;
}
