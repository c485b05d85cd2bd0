package app.measurement.proxy;

import java.util.Map;

/**
 * A custom tag of the container: a class the app names in the container that runs with the call's
 * parameters.
 */
public interface PrepareHandler {
    void execute(Map<String, Object> parameters);
}
