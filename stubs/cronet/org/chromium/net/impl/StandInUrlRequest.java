/*
 * A stand-in for the Cronet network stack, which can't run under Robolectric: one request of the
 * stand-in engine (JavaCronetProvider). It sends the request with the JDK's HTTP client and
 * reports to the app's UrlRequest.Callback as Cronet does: onRedirectReceived (go on with
 * followRedirect), onResponseStarted, then onReadCompleted for each read(ByteBuffer) until the
 * body ends with onSucceeded; onFailed or onCanceled end it early. Callbacks run on the executor
 * that the app gives; network and upload reads run on the stand-in's own threads.
 * (java.net.http rather than HttpURLConnection: the app sends PATCH and GET with a body, which
 * HttpURLConnection refuses or turns into POST.)
 */
package org.chromium.net.impl;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

final class StandInUrlRequest extends ExperimentalUrlRequest {
    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .followRedirects(HttpClient.Redirect.NEVER)
            .connectTimeout(Duration.ofSeconds(30))
            .build();
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cronet-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    /** Headers that the JDK client writes itself and refuses from callers. */
    private static final Set<String> CLIENT_HEADERS = Set.of("connection", "content-length", "expect", "host", "upgrade");

    private final UrlRequest.Callback callback;
    private final Executor executor;
    private final List<String[]> headers;
    private final UploadDataProvider upload;
    private final Executor uploadExecutor;
    private final String firstUrl;
    private final List<String> urlChain = new ArrayList<>();
    private String method;
    private byte[] body;
    private boolean bodyDropped;
    private Info info;
    private InputStream in;
    private String pendingRedirect;
    private boolean started;
    private boolean done;

    private StandInUrlRequest(Builder b) {
        firstUrl = b.url;
        callback = b.callback;
        executor = b.executor;
        headers = new ArrayList<>(b.headers);
        upload = b.upload;
        uploadExecutor = b.uploadExecutor;
        method = b.method != null ? b.method : upload != null ? "POST" : "GET";
        boolean hasAgent = headers.stream().anyMatch(h -> h[0].equalsIgnoreCase("User-Agent"));
        if (!hasAgent) {
            headers.add(new String[] {"User-Agent", b.userAgent});
        }
    }

    @Override
    public void start() {
        synchronized (this) {
            if (started) {
                throw new IllegalStateException("Request is already started.");
            }
            started = true;
        }
        NETWORK.execute(() -> connect(firstUrl));
    }

    @Override
    public void followRedirect() {
        String next;
        synchronized (this) {
            if (pendingRedirect == null) {
                throw new IllegalStateException("No redirect to follow.");
            }
            next = pendingRedirect;
            pendingRedirect = null;
            int code = info.getHttpStatusCode();
            // A 303, and a 301/302 after a POST, go on as a GET without the body.
            if (code == 303 || ((code == 301 || code == 302) && method.equals("POST"))) {
                method = "GET";
                bodyDropped = true;
            }
        }
        NETWORK.execute(() -> connect(next));
    }

    @Override
    public void read(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("ByteBuffer is already full.");
        }
        InputStream stream;
        synchronized (this) {
            if (in == null || done) {
                throw new IllegalStateException("No response body to read.");
            }
            stream = in;
        }
        NETWORK.execute(() -> {
            try {
                byte[] chunk = new byte[buffer.remaining()];
                int n = stream.read(chunk);
                if (n < 0) {
                    succeed();
                } else {
                    buffer.put(chunk, 0, n);
                    info.received += n;
                    post(() -> callback.onReadCompleted(this, info, buffer));
                }
            } catch (IOException e) {
                fail(new StandInException("Reading the response failed: " + e.getMessage(), e));
            }
        });
    }

    @Override
    public void cancel() {
        synchronized (this) {
            if (done || !started) {
                return;
            }
            done = true;
            closeBody();
        }
        executor.execute(() -> callback.onCanceled(this, info));
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public void getStatus(UrlRequest.StatusListener listener) {
        int status;
        synchronized (this) {
            status = done || !started ? Status.INVALID : in != null ? Status.READING_RESPONSE : Status.WAITING_FOR_RESPONSE;
        }
        executor.execute(() -> listener.onStatus(status));
    }

    /** Sends the request to url (the first, or a redirect's) and reports the response's head. */
    private void connect(String url) {
        try {
            if (upload != null && body == null && !bodyDropped) {
                body = readUpload();
            }
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url));
            for (String[] h : headers) {
                if (!CLIENT_HEADERS.contains(h[0].toLowerCase(Locale.ROOT))) {
                    request.header(h[0], h[1]);
                }
            }
            boolean withBody = body != null && !bodyDropped;
            request.method(method, withBody ? HttpRequest.BodyPublishers.ofByteArray(body) : HttpRequest.BodyPublishers.noBody());
            HttpResponse<InputStream> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofInputStream());
            String location = response.headers().firstValue("Location").orElse(null);
            int code = response.statusCode();
            synchronized (this) {
                if (done) {
                    response.body().close();
                    return;
                }
                urlChain.add(url);
                info = new Info(new ArrayList<>(urlChain), response);
                if (code >= 300 && code < 400 && location != null) {
                    response.body().close();
                    pendingRedirect = URI.create(url).resolve(location).toString();
                } else {
                    in = response.body();
                }
            }
            if (location != null && in == null) {
                String next = pendingRedirect;
                post(() -> callback.onRedirectReceived(this, info, next));
            } else {
                post(() -> callback.onResponseStarted(this, info));
            }
        } catch (IOException | IllegalArgumentException e) {
            fail(new StandInException("Request to " + url + " failed: " + e, e));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            fail(new StandInException("Request to " + url + " was interrupted.", e));
        }
    }

    /** Reads the whole upload from the app's provider, on the upload executor it gave. */
    private byte[] readUpload() throws IOException {
        long length = upload.getLength();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024);
        Sink sink = new Sink();
        while (length < 0 || out.size() < length) {
            uploadExecutor.execute(() -> {
                try {
                    upload.read(sink, buffer);
                } catch (Exception e) {
                    sink.onReadError(e);
                }
            });
            boolean last = sink.await();
            buffer.flip();
            byte[] chunk = new byte[buffer.remaining()];
            buffer.get(chunk);
            out.write(chunk);
            buffer.clear();
            if (length >= 0 && out.size() > length) {
                throw new IOException("Upload is longer than its given length " + length + ".");
            }
            if (last) {
                break;
            }
        }
        uploadExecutor.execute(() -> {
            try {
                upload.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        return out.toByteArray();
    }

    /** Runs a callback method on the app's executor; an exception from it fails the request. */
    private void post(CallbackCall call) {
        executor.execute(() -> {
            synchronized (this) {
                if (done) {
                    return;
                }
            }
            try {
                call.run();
            } catch (Exception e) {
                fail(new StandInException("Exception in UrlRequest.Callback: " + e, e));
            }
        });
    }

    private void succeed() {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            closeBody();
        }
        executor.execute(() -> callback.onSucceeded(this, info));
    }

    private void fail(CronetException error) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            closeBody();
        }
        executor.execute(() -> callback.onFailed(this, info, error));
    }

    private void closeBody() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private interface CallbackCall {
        void run() throws Exception;
    }

    /** Takes the app's UploadDataProvider's answers, one per read. */
    private static final class Sink extends UploadDataSink {
        private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        @Override
        public void onReadSucceeded(boolean finalChunk) {
            answers.add(finalChunk);
        }

        @Override
        public void onReadError(Exception exception) {
            answers.add(exception);
        }

        @Override
        public void onRewindSucceeded() {
            answers.add(Boolean.FALSE);
        }

        @Override
        public void onRewindError(Exception exception) {
            answers.add(exception);
        }

        boolean await() throws IOException {
            Object answer;
            try {
                answer = answers.take();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted while reading the upload.", e);
            }
            if (answer instanceof Exception e) {
                throw new IOException("The upload data provider failed: " + e, e);
            }
            return (Boolean) answer;
        }
    }

    private static final class StandInException extends CronetException {
        StandInException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** What the response head said; the JDK client gives no reason phrase, so the text is empty. */
    private static final class Info extends UrlResponseInfo {
        private final List<String> chain;
        private final int code;
        private final Map<String, List<String>> headerMap;
        volatile long received;

        Info(List<String> chain, HttpResponse<?> response) {
            this.chain = Collections.unmodifiableList(chain);
            this.code = response.statusCode();
            this.headerMap = response.headers().map();
        }

        @Override
        public String getUrl() {
            return chain.get(chain.size() - 1);
        }

        @Override
        public List<String> getUrlChain() {
            return chain;
        }

        @Override
        public int getHttpStatusCode() {
            return code;
        }

        @Override
        public String getHttpStatusText() {
            return "";
        }

        @Override
        public List<Map.Entry<String, String>> getAllHeadersAsList() {
            List<Map.Entry<String, String>> list = new ArrayList<>();
            headerMap.forEach((name, values) -> values.forEach(v -> list.add(new AbstractMap.SimpleImmutableEntry<>(name, v))));
            return Collections.unmodifiableList(list);
        }

        @Override
        public Map<String, List<String>> getAllHeaders() {
            return headerMap;
        }

        @Override
        public boolean wasCached() {
            return false;
        }

        @Override
        public String getNegotiatedProtocol() {
            return "http/1.1";
        }

        @Override
        public String getProxyServer() {
            return "";
        }

        @Override
        public long getReceivedByteCount() {
            return received;
        }
    }

    /** Collects what the app sets on a request; build() makes the request. */
    static final class Builder extends ExperimentalUrlRequest.Builder {
        private final String url;
        private final UrlRequest.Callback callback;
        private final Executor executor;
        private final String userAgent;
        private final List<String[]> headers = new ArrayList<>();
        private String method;
        private UploadDataProvider upload;
        private Executor uploadExecutor;

        Builder(String url, UrlRequest.Callback callback, Executor executor, String userAgent) {
            this.url = Objects.requireNonNull(url, "URL is required.");
            this.callback = Objects.requireNonNull(callback, "Callback is required.");
            this.executor = Objects.requireNonNull(executor, "Executor is required.");
            this.userAgent = userAgent;
        }

        @Override
        public Builder setHttpMethod(String method) {
            this.method = Objects.requireNonNull(method, "Method is required.");
            return this;
        }

        @Override
        public Builder addHeader(String header, String value) {
            if (header == null || value == null) {
                throw new NullPointerException("Invalid header.");
            }
            headers.add(new String[] {header, value});
            return this;
        }

        /** The stand-in keeps no cache. */
        @Override
        public Builder disableCache() {
            return this;
        }

        /** Each request has its own thread here, so priorities don't order anything. */
        @Override
        public Builder setPriority(int priority) {
            return this;
        }

        @Override
        public Builder setUploadDataProvider(UploadDataProvider provider, Executor executor) {
            this.upload = Objects.requireNonNull(provider, "Invalid UploadDataProvider.");
            this.uploadExecutor = Objects.requireNonNull(executor, "Invalid UploadDataProvider Executor.");
            return this;
        }

        /** Callbacks always go through the executor given. */
        @Override
        public Builder allowDirectExecutor() {
            return this;
        }

        @Override
        public StandInUrlRequest build() {
            return new StandInUrlRequest(this);
        }
    }
}
