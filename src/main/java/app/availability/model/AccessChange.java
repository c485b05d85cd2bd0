package app.availability.model;

/**
 * Result of a change sent to the server: a status (1 on success), the server's message, and the
 * object that came back, such as an uploaded {@link Attachment}.
 */
public final class AccessChange {
    public int status;
    public String message;
    public Object data;
}
