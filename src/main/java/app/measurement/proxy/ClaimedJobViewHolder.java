package app.measurement.proxy;

import java.util.HashMap;

/**
 * Lookups of the container's custom evaluators by class name: one cache for value evaluators and
 * one for prepare handlers, and the reflective loader that both use.
 */
public final class ClaimedJobViewHolder {
    /** Value evaluators by class name; a null value marks a name whose class could not be loaded. */
    public static final HashMap evaluateCache = new HashMap();

    /** Prepare handlers by class name; a null value marks a name whose class could not be loaded. */
    public static final HashMap prepareCache = new HashMap();

    private ClaimedJobViewHolder() {
    }

    /**
     * A new instance of the class named {@code className} when it exists, is a {@code type} and has a public
     * no-argument constructor; null otherwise.
     */
    public static Object loadInstance(Class type, String className) {
        try {
            Class loaded = Class.forName(className);
            if (!type.isAssignableFrom(loaded)) {
                return null;
            }
            return loaded.getConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
