/*
 * DataProvider whose data is the holder itself rather than the FrameTask; readers reach the task
 * through the holder field.
 */
package app.dispatch5;

import frame.FrameTask;

import layout.DataProvider;

public final class SelfReturningHolder implements DataProvider {

    public final FrameTask holder;

    public SelfReturningHolder(FrameTask frameTask) {
        this.holder = frameTask;
    }

    @Override
    public final Object data() {
        return this;
    }
}
