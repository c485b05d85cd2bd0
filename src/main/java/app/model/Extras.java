/*
 * Tenant-arrangement flag, label and slug, filled from a status note's extras object.
 */
package app.model;

public final class Extras {
    public boolean arrangeWithTenant;

    public String label;
    public String slug;
}
