/*
 * Mutable holder for a contact's phone, email, name and address strings.
 */
package app.model;

public final class ContactInfo {
    public String phone;

    public String email;

    public String name;

    public String address;
}
