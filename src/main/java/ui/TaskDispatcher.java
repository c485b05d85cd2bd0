/*
 * Pairs one target object with an integer type code, and each interface method casts the target to
 * the class it expects; in e, j and k the type code picks the branch, so an instance works only
 * through the methods matching the target it was built with. The largest path posts an event
 * payload as gzip-compressed JSON over HTTP. It turns connection and encoding failures, redirects
 * and other statuses into a response value with a status, an optional URL and a long, rather than
 * throwing.
 */
package ui;

import android.media.Image;
import android.util.Log;

import app.media5.y0_2;

import h2.s_2;

import i0.l0_2;
import i0.n1_2;
import i0.o1_2;
import i0.u0_2;

import i6.f_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.chat.ui.h_2;

import n9.k_2;

import t5.i_2;
import t5.j_2;
import t5.l;

import t8.g_2;
import t8.t_2;

import v.h0_2;
import v.j0_2;
import v.m0_2;
import v.m1_2;
import v.m2_2;
import v.n_2;
import v.p0_2;

import app.util6.t1_2;

import app.process.q_2;

import z7.e0_2;

import ze.m;
import ze.u_2;

/**
 * SerialExecutor builds this with type 1 and a Runnable, which k runs before returning
 * zg.m.e(null), the same value that SerialExecutor's chain starts from.
 */
public final class TaskDispatcher implements zg.b_2, j_2, m0.a_2, n1_2, g_2 {
    public final int type;
    public final Object target;

    public TaskDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * A refused connection or unknown host gives status 500 and any other IOException while
     * writing gives 400, both with no URL and zero. An IOException raised after the body is
     * written, as from getResponseCode, reaches the caller.
     */
    public l0_2 send(q_2 httpRequest) throws IOException {
        ye.b_2 transportOptions = (ye.b_2) this.target;
        URL url = (URL) httpRequest.X;
        String tag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // options object's g.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(transportOptions.g);
        httpURLConnection.setDoOutput(true);
        // Automatic following is off so that 301, 302 and 307 responses reach the status check
        // below.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) httpRequest.Z;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The nested catches close the gzip stream, then the connection stream, in reverse order
        // of opening. Any failure while closing is attached as suppressed, so the first error is
        // the one rethrown.
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    f_2 ownerRef = transportOptions.a;
                    m eventPayload = (m) httpRequest.Y;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    jj.d_2 encoderRegistry = (jj.d_2) ownerRef.Y;
                    jj.e_2 jsonValueWriter = new jj.e_2(bufferedWriter, encoderRegistry.a, encoderRegistry.b, encoderRegistry.c, encoderRegistry.d);
                    jsonValueWriter.h(eventPayload);
                    jsonValueWriter.j();
                    // Only the gzip stream is closed later, never the BufferedWriter, so without
                    // this flush any text still buffered in the writer would never reach the
                    // request body.
                    jsonValueWriter.b.flush();
                } catch (Throwable writeError) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                    throw writeError;
                }
                // Closing the gzip stream writes its trailer, which has to happen before the
                // response is read so the server gets a complete body.
                gZIPOutputStream.close();
            } catch (Throwable streamError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }
                }
                throw streamError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            t1_2.u("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new l0_2(500, null, 0L);
        } catch (hj.b_2 | IOException e) {
            t1_2.u("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new l0_2(400, null, 0L);
        }
        // From here on no IOException is turned into a status; it propagates to the caller.
        int responseCode = httpURLConnection.getResponseCode();
        Integer statusCode = responseCode;
        String statusTag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", statusCode));
        }
        t1_2.o("CctTransportBackend", httpURLConnection.getHeaderField("Content-Type"), "Content-Type: %s");
        t1_2.o("CctTransportBackend", httpURLConnection.getHeaderField("Content-Encoding"), "Content-Encoding: %s");
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            // Redirects are answered with the new location instead of being followed.
            String headerField = httpURLConnection.getHeaderField("Location");
            return new l0_2(responseCode, new URL(headerField), 0L);
        } else if (responseCode != 200) {
            return new l0_2(responseCode, null, 0L);
        } else {
            InputStream inputStream = httpURLConnection.getInputStream();
            l0_2 httpResponse;
            try {
                InputStream responseStream;
                // gzip was requested, but the body is unzipped only when the server's
                // Content-Encoding says gzip, and is read as plain text otherwise.
                if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                    responseStream = new GZIPInputStream(inputStream);
                } else {
                    responseStream = inputStream;
                }
                try {
                    // The third value is zero on every other path; here it comes from field a of
                    // the result of u_2.a reading the body.
                    httpResponse = new l0_2(responseCode, null, u_2.a(new BufferedReader(new InputStreamReader(responseStream))).a);
                } catch (Throwable readError) {
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (Throwable closeError) {
                            readError.addSuppressed(closeError);
                        }
                    }
                    throw readError;
                }
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (Throwable inputError) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        inputError.addSuppressed(closeError);
                    }
                }
                throw inputError;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return httpResponse;
        }
    }

    @Override
    public hi.d_2 apply(Object value) {
        m0_2 pollingController = (m0_2) this.target;
        Boolean ready = (Boolean) value;
        if (Boolean.TRUE.equals(ready)) {
            long delayNanos = pollingController.g;
            ScheduledExecutorService scheduledExecutorService = pollingController.c;
            n_2 taskScheduler = pollingController.d;
            k_2 config = new k_2(28);
            // The delay is kept in nanoseconds, and the conversion truncates: 1_500_900_000 ns
            // becomes 1500 ms.
            long millis = TimeUnit.NANOSECONDS.toMillis(delayNanos);
            p0_2 cancelableHolder = new p0_2(config);
            taskScheduler.p(cancelableHolder);
            t3.c_2 dispatchTask = new t3.c_2(10, taskScheduler, cancelableHolder);
            h_2 executorHandle = taskScheduler.c;
            l cancelable = cancelableHolder.b;
            cancelable.Y.a(dispatchTask, executorHandle);
            return ii.b_2.g(new gf.g_2(3, millis, cancelable, scheduledExecutorService));
        }
        return m0.l.Z;
    }

    @Override
    public void e(o1_2 imageSource) {
        switch (this.type) {
            case 10:
                m2_2 zslController = (m2_2) this.target;
                try {
                    y0_2 latestImage = imageSource.o();
                    if (latestImage != null) {
                        zslController.c.g(latestImage);
                    }
                    return;
                } catch (IllegalStateException e) {
                    t1_2.t("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    return;
                }
            default:
                z0.a_2 captureOutputSurface = (z0.a_2) this.target;
                // All work runs under the surface's lock a, and once flag d is set no image is
                // taken from the source.
                synchronized (captureOutputSurface.a) {
                    if (!captureOutputSurface.d) {
                        y0_2 nextImage = imageSource.R();
                        // A null image from R, or a null Image from c0, is skipped without queuing
                        // anything.
                        if (nextImage != null) {
                            Image image = nextImage.c0();
                            if (image != null) {
                                // With flag g set, the stored timestamp h replaces the image's
                                // own, but an h of -1 leaves the original timestamp in place.
                                if (captureOutputSurface.g) {
                                    long timestamp = captureOutputSurface.h;
                                    if (timestamp != -1) {
                                        image.setTimestamp(timestamp);
                                    }
                                }
                                captureOutputSurface.b.queueInputImage(image);
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public long f(long timeUs) {
            t_2 frameTimeline = (t_2) this.target;
            return e0_2.i((timeUs * frameTimeline.e) / 1000000, 0L, frameTimeline.j - 1L);
    }

    @Override
    public Object j(i_2 completer) {
            switch (this.type) {
            case 3:
                h0_2 preCaptureHandler = (h0_2) this.target;
                preCaptureHandler.a.h.e(completer);
                // The flag on b is set only after the completer has been registered with a.h.
                preCaptureHandler.b.b = true;
                return "AePreCapture";
            case 4:
                ((j0_2) this.target).b.i.c();
                completer.b(null);
                return "invokePostCaptureFuture";
            case 5:
                ((u0_2) this.target).b(new v.l0_2(completer, 0));
                return "submitStillCapture";
            case 7:
                ((p0_2) this.target).a = completer;
                return "waitFor3AResult";
            case 8:
                s_2 cameraAvailability = (s_2) this.target;
                ((Executor) cameraAvailability.u0).execute(new t3.c_2(11, cameraAvailability, completer));
                return "FetchData for CameraAvailability";
            case 9:
                m1_2 aeTriggerController = (m1_2) this.target;
                aeTriggerController.b.execute(new t3.c_2(12, aeTriggerController, completer));
                return "triggerAePrecapture";
            default:
                v.l requestListener = (v.l) this.target;
                requestListener.c = completer;
                return "RequestCompleteListener[" + requestListener + "]";
            }
    }

    @Override
    public Object k(zg.j_2 task) {
            switch (this.type) {
            case 0:
                return (zg.j_2) ((ti.j_2) this.target).call();
            default:
                ((Runnable) this.target).run();
                return zg.m.e(null);
            }
    }

    /**
     * pollingController is ignored. The result is always a type 5 dispatcher whose j hands the
     * capture submitter a v.l0_2 wrapping the completer.
     */
    public TaskDispatcher(m0_2 pollingController, u0_2 captureSubmitter) {
        this.type = 5;
        this.target = captureSubmitter;
    }
}
