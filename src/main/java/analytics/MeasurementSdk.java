package analytics;

/**
 * The SDK side of measurement: its log and the sender that returns results to the app.
 */
public final class MeasurementSdk {
    public final MeasurementLogger logger;
    public final ResultSender sender;

    public MeasurementSdk(MeasurementLogger logger, ResultSender sender) {
        this.logger = logger;
        this.sender = sender;
    }

    public static void checkLogger(MeasurementLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkSender(ResultSender sender) {
        if (sender == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
