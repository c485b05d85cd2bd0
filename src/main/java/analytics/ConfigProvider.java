package analytics;

/**
 * Gives the current value of one configuration setting, such as a remote flag.
 */
public interface ConfigProvider {
    Object get();
}
