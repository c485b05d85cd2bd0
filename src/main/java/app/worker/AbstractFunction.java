/*
 * Base for functions that work on TagValues. evaluate checks and resolves each argument, passes
 * the resolved values to the subclass's evaluateInternal, and checks the result. A subclass only
 * implements evaluateInternal. The arguments it receives have already been resolved and are not
 * null, NULL_VALUE or UNDEFINED_VALUE.
 */
package app.worker;

import app.checks.Assert;
import app.dispatch4.ActionHandler;

/*
 * A function that takes and returns TagValues.
 */
public abstract class AbstractFunction implements Callable2 {

    // Callable2
    @Override
    public final TagValue evaluate(ActionHandler actionHandler, TagValue... tagValueArr) {
        Assert.checkArgument(tagValueArr != null);
        // Resolved values go into a new array, so the caller's array keeps the values it was
        // passed with.
        TagValue[] resolved = new TagValue[tagValueArr.length];
        // 校验参数并逐个解析
        for (int index = 0; index < tagValueArr.length; index++) {
            Assert.checkArgument(tagValueArr[index] != null);
            Assert.checkArgument(tagValueArr[index] != Constants.NULL_VALUE);
            Assert.checkArgument(tagValueArr[index] != Constants.UNDEFINED_VALUE);
            resolved[index] = Ops.resolve(actionHandler, tagValueArr[index]);
            // Each argument is checked again after Ops.resolve, so the checks hold for the value
            // the subclass actually receives.
            Assert.checkArgument(resolved[index] != Constants.NULL_VALUE);
            Assert.checkArgument(resolved[index] != Constants.UNDEFINED_VALUE);
        }
        // 请在子类中实现
        TagValue evaluateInternal = evaluateInternal(actionHandler, resolved);
        // If a subclass returns null, it is rejected here instead of reaching the caller.
        Assert.checkState(evaluateInternal != null);
        return evaluateInternal;
    }

    public abstract TagValue evaluateInternal(ActionHandler actionHandler, TagValue... tagValueArr);

}
