package analytics;

/**
 * Takes two strings and produces one; the meaning of each argument depends on the implementation.
 */
public interface StringResolver {
    String resolve(String first, String second);
}
