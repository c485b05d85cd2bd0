package app.compose.state;

/**
 * A state holding one unboxed float: read gives the current value and write replaces it.
 */
public interface FloatState {
    float read();

    void write(float value);
}
