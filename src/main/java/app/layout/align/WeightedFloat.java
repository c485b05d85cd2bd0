/*
 * Immutable pair of a boxed, and so nullable, Float scale and an EasingSpec measure.
 */
package app.layout.align;

import animation.EasingSpec;

public final class WeightedFloat {
    public final Float scale;
    public final EasingSpec measure;

    public WeightedFloat(Float scale, EasingSpec measure) {
        this.scale = scale;
        this.measure = measure;
    }
}
