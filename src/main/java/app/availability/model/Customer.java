package app.availability.model;

/**
 * The customer of a job.
 */
public final class Customer {
    public long id;
    public String name;
    public String phone;
    public String email;
}
