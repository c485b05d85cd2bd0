/*
 * Declares how two float values combine into one and how one float scales.
 */
package app.layout.align;

public interface SpacingMeasure {
    float combine(float f, float f2);

    float scale(float f);
}
