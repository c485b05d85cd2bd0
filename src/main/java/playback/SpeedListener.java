/*
 * Forwards each int it accepts to the CaptureSession held by a SessionHolder through
 * sendRendererMessage(1, 19, value). Once the session is released, the value is dropped.
 */
package playback;

import java.util.function.IntConsumer;

import support.SessionHolder;

public final class SpeedListener implements IntConsumer {
    public final SessionHolder session;

    public SpeedListener(SessionHolder session) {
        this.session = session;
    }

    @Override
    public final void accept(int speedValue) {
        // session.target must be a CaptureSession; the cast runs on every call, before the
        // released check.
        final CaptureSession captureSession = (CaptureSession) session.target;
        if (captureSession.released) {
            return;
        } else {
            captureSession.sendRendererMessage(1, 19, speedValue);
        }
    }
}
