package component;

/**
 * A piece of work or a helper that reaches the measurement service that owns it; users cast
 * service to the service's own type.
 */
public abstract class ServiceComponent {
    public final Object service;

    public ServiceComponent(Object service) {
        this.service = service;
    }
}
