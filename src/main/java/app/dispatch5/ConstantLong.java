/*
 * LongSource that returns the value given at construction on every call.
 */
package app.dispatch5;

import selection.LongSource;

public final class ConstantLong implements LongSource {

    public final long constant;

    public ConstantLong(long constant) {
        this.constant = constant;
    }

    @Override
    public final long value() {
        return this.constant;
    }
}
