package app.availability.model;

/**
 * The service call of a job: its priority slug ("emergency", "high", "normal", ...) and label,
 * the priority time text, the requested time text (first) and the call type (e.g.
 * "ondemand").
 */
public final class ServiceCall {
    public String priority;
    public String label;
    public String time;
    public String first;
    public String type;
}
