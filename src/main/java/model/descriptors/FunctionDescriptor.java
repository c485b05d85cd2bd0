/*
 * Adds five boolean queries (external, infix, inline, operator, suspend) to PredictScore and
 * FunctionKey.
 */
package model.descriptors;

import functions.FunctionKey;

public interface FunctionDescriptor extends PredictScore, FunctionKey {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    public boolean isSuspend();
}
