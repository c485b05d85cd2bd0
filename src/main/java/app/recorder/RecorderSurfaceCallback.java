/*
 * Bridges codec callbacks to the recorder. A newly available surface is forwarded to the
 * recorder's onSurface. Attaching a completer stores a coroutine holding the recorder and the
 * action on the codec session, together with the recorder's executor.
 */
package app.recorder;

import android.view.Surface;

public final class RecorderSurfaceCallback implements codec.SurfaceListener, futures.CompleterResolver {
    public final LifecycleEvent recorder;

    public RecorderSurfaceCallback(LifecycleEvent lifecycleEvent) {
        this.recorder = lifecycleEvent;
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        this.recorder.onSurface(surface);
    }

    @Override
    public Object attachCompleter(futures.RecorderAction action) {
        LifecycleEvent lifecycleEvent = this.recorder;
        codec.CodecSession codecSession = lifecycleEvent.codecSession;
        app.dispatch.ConverterCoroutine coroutine = new app.dispatch.ConverterCoroutine(9, lifecycleEvent, action, false);
        app.chat.ui.ExecutorHandle executorHandle = lifecycleEvent.executor;
        Object object = codecSession.lock;
        // Both fields are assigned under the session lock, so code that locks the same object sees
        // the coroutine and the executor change as a pair; the returned string labels the future.
        synchronized (object) {
            codecSession.pendingCoroutine = coroutine;
            codecSession.executorHandle = executorHandle;
            return "videoEncodingFuture";
        }
    }
}
