/*
 * Measure policy that takes its size from the constraints through Bounds. It leaves child work to
 * the placement block, a MultiLambda of kind 14 that is given the measurables and this wrapper.
 */
package app.dispatch5;

import kotlin.collections.EmptyMap;

import functions.ActionCallback;

import java.util.List;

import layout.MeasurePolicy;

import layout.MeasureResult;

import layout.MeasureScope;

import app.lambda.MultiLambda;

import unit.Bounds;

public final class MeasurePolicyWrapper implements MeasurePolicy {

    public final ActionCallback policy;

    public MeasurePolicyWrapper(ActionCallback actionCallback) {
        this.policy = actionCallback;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List list, long constraints) {
        int width = Bounds.width(constraints);
        int height = Bounds.height(constraints);
        return scope.layout(width, height, EmptyMap.INSTANCE, new MultiLambda(14, list, this));
    }
}
