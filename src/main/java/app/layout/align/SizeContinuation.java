/*
 * Resumption frame that stores the resumed value, sets the sign bit of state and calls size again
 * on the owning ImageCaptureJob, passing this frame last.
 */
package app.layout.align;

import continuations.ContinuationFrame;

public final class SizeContinuation extends ContinuationFrame {
    public Object result;
    public final ImageCaptureJob owner;
    public int state;

    public SizeContinuation(ImageCaptureJob imageCaptureJob, ContinuationFrame completion) {
        super(completion);
        this.owner = imageCaptureJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.size(null, 0.0f, null, this);
    }
}
