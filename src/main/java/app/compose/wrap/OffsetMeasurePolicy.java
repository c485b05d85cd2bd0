/*
 * Layout node that measures its child inside constraints shrunk by four side insets, then grows
 * the result back by those insets. It places the child through a SwitchLambda built with this node
 * and the measured placeable.
 */
package app.compose.wrap;

import measure.MeasureResult;
import measure.MeasureScope;
import measure.Procedure;
import nodes.MeasuringNode;
import ui.ModifierNode;

public final class OffsetMeasurePolicy extends ModifierNode implements MeasuringNode {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public boolean rtl;

    @Override
    public MeasureResult measure(MeasureScope scope, Procedure measurable, long constraints) {
        // For example, if left and right convert to 4 and 4 pixels, horizontalOffset is 8.
        int horizontalOffset = scope.toPx(this.left) + scope.toPx(this.right);
        int verticalOffset = scope.toPx(this.top) + scope.toPx(this.bottom);
        // Negative offsets shrink the constraints. With insets of 8 and 4, the child sees the
        // constraints passed through PredictScore.offset(-8, -4, constraints).
        measure.Placeable placeable = measurable.measure(units.PredictScore.offset(-horizontalOffset, -verticalOffset, constraints));
        // The insets are added back and the size is clamped to the constraints. For example, a
        // 100-pixel-wide child with insets of 8 asks for 108 before clamping.
        int width = units.PredictScore.constrainWidth(placeable.width + horizontalOffset, constraints);
        int height = units.PredictScore.constrainHeight(placeable.height + verticalOffset, constraints);
        app.dispatch.SwitchLambda placer = new app.dispatch.SwitchLambda(16, this, placeable);
        return scope.layout(width, height, collections.EmptyMap.INSTANCE, placer);
    }
}
