package analytics;

/**
 * The typed settings that can be read for an app: each has its key and the value used while none
 * is stored.
 */
public enum ValueType {
    LONG("measurement.test.long_flag", -1L),
    DOUBLE("measurement.test.double_flag", -3.0),
    STRING("measurement.test.string_flag", "---");

    public final String key;
    public final Object defaultValue;

    ValueType(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
