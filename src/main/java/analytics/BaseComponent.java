package analytics;

/**
 * A part of the measurement service, holding the context that it was built on.
 */
public abstract class BaseComponent {
    public final EventContext context;

    public BaseComponent(EventContext context) {
        this.context = context;
    }
}
