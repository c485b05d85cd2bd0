/*
 * Resumption frame for ImageCaptureJob.arrange that holds the job and the value the frame is
 * resumed with.
 */
package app.layout.align;

import continuations.ContinuationFrame;

public final class ArrangeContinuation extends ContinuationFrame {
    public Object result;
    public final ImageCaptureJob owner;
    public int state;

    public ArrangeContinuation(ImageCaptureJob imageCaptureJob, ContinuationFrame completion) {
        super(completion);
        this.owner = imageCaptureJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state, then re-enters arrange with null and zero arguments and this
        // frame as the last one.
        this.state |= Integer.MIN_VALUE;
        return ImageCaptureJob.arrange(this.owner, null, 0.0f, 0.0f, null, this);
    }
}
