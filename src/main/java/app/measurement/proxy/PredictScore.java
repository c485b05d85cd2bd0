package app.measurement.proxy;

import java.util.Map;

/**
 * A custom variable of the container: a class the app names in the container that computes a value
 * from the call's parameters.
 */
public interface PredictScore {
    String getValue(Map<String, Object> parameters);
}
