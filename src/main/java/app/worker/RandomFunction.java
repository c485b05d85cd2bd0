/*
 * Returns a random whole number between optional minimum and maximum arguments. Without valid
 * arguments, the range is 0 to 2147483647.
 */
package app.worker;

import app.dispatch4.ActionHandler;

public final class RandomFunction extends AbstractFunction {
    public static final NumberValue MIN_VALUE = new NumberValue(0.0d);
    public static final NumberValue MAX_VALUE = new NumberValue(2.147483647E9d);

    @Override
    public final TagValue evaluate(ActionHandler actionHandler, TagValue... args) {
        int length = args.length;
        TagValue minAnnotation = length > 0 ? args[0] : MIN_VALUE;
        TagValue maxAnnotation = length > 1 ? args[1] : MAX_VALUE;
        double minVal = 0.0d;
        double maxVal = 2.147483647E9d;
        // Custom bounds are used only if both are non-NaN numbers and min is less than max.
        // Otherwise both defaults apply, never just one of them.
        if ((minAnnotation instanceof NumberValue) && !Double.isNaN(((NumberValue) minAnnotation).value.doubleValue()) &&
                (maxAnnotation instanceof NumberValue) && !Double.isNaN(((NumberValue) maxAnnotation).value.doubleValue()) &&
                Ops.isLessThan(minAnnotation, maxAnnotation)) {
            minVal = ((NumberValue) minAnnotation).value;
            maxVal = ((NumberValue) maxAnnotation).value;
        }
        // Math.random is below 1, so the top value is reached only by rounding. With min 1 and max
        // 3, the raw value lies in [1, 3) and rounds to 1, 2 or 3.
        return new NumberValue((double) Math.round((maxVal - minVal) * Math.random() + minVal));
    }
}
