package analytics;

/**
 * What the measurement components are built on: it counts how many components were constructed
 * and how many were initialized, so the two totals can be compared.
 */
public class EventContext {
    public int componentsConstructed;
    public int componentsInitialized;

    /**
     * True when every component built so far has also been initialized.
     */
    public final boolean allComponentsInitialized() {
        return componentsConstructed == componentsInitialized;
    }
}
