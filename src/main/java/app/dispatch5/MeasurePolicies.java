/*
 * Two measure policies chosen by kind. listMeasure (kind 0) measures every child with the incoming
 * constraints and places them through a PlacementBlock. emptyMeasure (kind 1) measures nothing and
 * uses the shared conditionLayout placement. Both take their reported size from the constraints
 * through Bounds, so children never change it.
 */
package app.dispatch5;

import kotlin.collections.EmptyMap;

import java.util.ArrayList;

import java.util.List;

import layout.Measurable;

import layout.MeasurePolicy;

import layout.MeasureResult;

import layout.MeasureScope;

import layouts.Condition;

import place.PlacementBlock;

import unit.Bounds;

public final class MeasurePolicies implements MeasurePolicy {
    public static final MeasurePolicies listMeasure;
    public static final MeasurePolicies emptyMeasure;
    public static final Condition conditionLayout;

    public final int kind;

    static {
        listMeasure = new MeasurePolicies(0);
        emptyMeasure = new MeasurePolicies(1);

        conditionLayout = new Condition(20);
    }

    public MeasurePolicies(int kind) {
        this.kind = kind;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        switch (this.kind) {
            case 0: {
                // Every child gets the same constraints, and the placeables keep the order of the
                // measurables list.
                ArrayList placeables = new ArrayList<>(measurables.size());
                int count = measurables.size();
                for (int index = 0; index < count; ++index) {
                    placeables.add(((Measurable) measurables.get(index)).measure(constraints));
                }
                int width = Bounds.width(constraints);
                int height = Bounds.height(constraints);
                PlacementBlock placement = new PlacementBlock(1, placeables);
                return scope.layout(width, height, EmptyMap.INSTANCE, placement);
            }
            // Any kind other than 0 takes this path.
            default: {
                int width = Bounds.width(constraints);
                int height = Bounds.height(constraints);
                return scope.layout(width, height, EmptyMap.INSTANCE, MeasurePolicies.conditionLayout);
            }
        }
    }

}
