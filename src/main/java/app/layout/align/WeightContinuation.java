/*
 * Resumption frame for ImageCaptureJob.weight.
 */
package app.layout.align;

import continuations.ContinuationFrame;

import functions.ValueCallback;

public final class WeightContinuation extends ContinuationFrame {
    public ValueCallback result;
    public Object owner;
    public final ImageCaptureJob state;
    public int flags;

    public WeightContinuation(ImageCaptureJob imageCaptureJob, ContinuationFrame completion) {
        super(completion);
        this.state = imageCaptureJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Unlike the sibling frames, the resumed value goes into owner and the job sits in state.
        // flags takes the sign bit before weight is re-entered with this frame.
        this.owner = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.state.weight(null, 0.0f, null, this);
    }
}
