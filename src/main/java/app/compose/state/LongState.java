package app.compose.state;

/**
 * A state holding one unboxed long: read gives the current value and write replaces it.
 */
public interface LongState {
    long read();

    void write(long value);
}
