/*
 * Implements a two-argument numeric comparison for the tag runtime, chosen by the operator code
 * fixed at construction. Both arguments are converted to doubles with Ops.toNumber, and the result
 * is wrapped in a BooleanValue. If either conversion fails or either value is NaN, the result is
 * false.
 */
package app.worker;

import app.dispatch4.ActionHandler;
import app.checks.Assert;

public final class ComparisonFunction extends AbstractFunction {
    public final int operator;

    public ComparisonFunction(int operator) {
        super();
        this.operator = operator;
    }

    @Override
    public final TagValue evaluate(ActionHandler actionHandler, TagValue... tagValue) {
        boolean result = true;
        // Requires exactly two arguments.
        Assert.checkArgument(tagValue.length == 2);
        double left;
        double right;
        try {
            left = Ops.toNumber(tagValue[0]);
            right = Ops.toNumber(tagValue[1]);
        } catch (IllegalArgumentException e) {
            return new BooleanValue(Boolean.FALSE);
        }

        if (Double.isNaN(left) || Double.isNaN(right)) {
            return new BooleanValue(Boolean.FALSE);
        }
        // The result starts true and is set false when the listed relation holds. So code 0 yields
        // left >= right, code 1 yields left > right, code 2 yields left <= right, and any other
        // code yields left < right. For example, with operator 0, 3 and 5 give false.
        switch (operator) {
            case 0:
                if (left < right) {
                    result = false;
                }
                break;
            case 1:
                if (left <= right) {
                    result = false;
                }
                break;
            case 2:
                if (left > right) {
                    result = false;
                }
                break;
            default:
                if (left >= right) {
                    result = false;
                }
                break;
        }
        return new BooleanValue(Boolean.valueOf(result));
    }
}
