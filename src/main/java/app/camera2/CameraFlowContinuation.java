/*
 * Stores the suspended state of AudioPlayerController.animate: label marks where it resumes,
 * result holds the resume value, and the remaining fields keep its locals between suspensions.
 */
package app.camera2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dispatch3.CoroutineScopeHolder;

import app.camera3.AudioPlayerController;

public final class CameraFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public int retryCount;
    public int pageCount;
    public int pageIndex;
    public float startScale;
    public float endScale;
    public CoroutineScopeHolder scopeHolder;
    public int stepIndex;

    public CameraFlowContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so animate continues from label using this object.
        this.label |= Integer.MIN_VALUE;
        return AudioPlayerController.animate(null, 0.0F, 0, this);
    }
}
