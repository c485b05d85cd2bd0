package app.compose.state;

/**
 * A state holding one unboxed int: read gives the current value and write replaces it.
 */
public interface IntState {
    int read();

    void write(int value);
}
