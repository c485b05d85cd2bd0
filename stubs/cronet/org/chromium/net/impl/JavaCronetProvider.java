/*
 * A stand-in for the Cronet network stack, which can't run under Robolectric: the native engine
 * and the served Play Services provider need a device, and the Java fallback provider
 * (org.chromium.net:cronet-fallback) is not served here. This class takes the fallback's name,
 * so CronetEngine.Builder's own provider lookup finds it on the test class path, as it would find
 * the fallback. Its engine does the real work with the JDK's HTTP client (StandInUrlRequest).
 * Written for the calls the app makes (RequestSender, ViewClickListener, BackgroundTask).
 */
package org.chromium.net.impl;

import android.content.Context;

import org.chromium.net.ApiVersion;
import org.chromium.net.BidirectionalStream;
import org.chromium.net.CronetEngine;
import org.chromium.net.CronetProvider;
import org.chromium.net.ExperimentalBidirectionalStream;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.ICronetEngineBuilder;
import org.chromium.net.UrlRequest;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.Executor;

public class JavaCronetProvider extends CronetProvider {

    public JavaCronetProvider(Context context) {
        super(context);
    }

    @Override
    public CronetEngine.Builder createBuilder() {
        return new ExperimentalCronetEngine.Builder(new EngineBuilder());
    }

    @Override
    public String getName() {
        return PROVIDER_NAME_FALLBACK;
    }

    @Override
    public String getVersion() {
        return ApiVersion.getCronetVersion();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Collects the engine settings. QUIC, HTTP/2, SDCH, the cache, key pins and experimental
     * options are features of the native stack; the stand-in takes them and goes on over plain
     * HTTP/1.1, as the fallback provider does.
     */
    static final class EngineBuilder extends ICronetEngineBuilder {
        private String userAgent = "Cronet-StandIn/" + ApiVersion.getCronetVersion() + " (Java "
                + System.getProperty("java.version") + ")";

        @Override
        public ICronetEngineBuilder addPublicKeyPins(String hostName, Set<byte[]> pinsSha256, boolean includeSubdomains, Date expirationDate) {
            return this;
        }

        @Override
        public ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        @Override
        public ICronetEngineBuilder enableHttp2(boolean value) {
            return this;
        }

        @Override
        public ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize) {
            return this;
        }

        @Override
        public ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) {
            return this;
        }

        @Override
        public ICronetEngineBuilder enableQuic(boolean value) {
            return this;
        }

        @Override
        public ICronetEngineBuilder enableSdch(boolean value) {
            return this;
        }

        @Override
        public ICronetEngineBuilder setExperimentalOptions(String options) {
            return this;
        }

        @Override
        public ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader) {
            return this;
        }

        @Override
        public ICronetEngineBuilder setStoragePath(String value) {
            return this;
        }

        @Override
        public ICronetEngineBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public String getDefaultUserAgent() {
            return userAgent;
        }

        @Override
        public ExperimentalCronetEngine build() {
            return new Engine(userAgent);
        }
    }

    /** The engine: hands out request builders whose requests run over the JDK's HTTP client. */
    static final class Engine extends ExperimentalCronetEngine {
        private final String userAgent;
        private volatile boolean shutDown;

        Engine(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
            if (shutDown) {
                throw new IllegalStateException("Engine is shut down.");
            }
            return new StandInUrlRequest.Builder(url, callback, executor, userAgent);
        }

        @Override
        public String getVersionString() {
            return "Cronet stand-in/" + ApiVersion.getCronetVersion();
        }

        @Override
        public void shutdown() {
            shutDown = true;
        }

        @Override
        public URLConnection openConnection(URL url) throws IOException {
            return url.openConnection();
        }

        @Override
        public void startNetLogToFile(String fileName, boolean logAll) {
            throw new UnsupportedOperationException("The Cronet stand-in keeps no net log.");
        }

        @Override
        public void stopNetLog() {
            throw new UnsupportedOperationException("The Cronet stand-in keeps no net log.");
        }

        @Override
        public byte[] getGlobalMetricsDeltas() {
            return new byte[0];
        }

        @Override
        public URLStreamHandlerFactory createURLStreamHandlerFactory() {
            throw new UnsupportedOperationException("The Cronet stand-in has no URL stream handlers.");
        }

        @Override
        public ExperimentalBidirectionalStream.Builder newBidirectionalStreamBuilder(String url, BidirectionalStream.Callback callback, Executor executor) {
            throw new UnsupportedOperationException("The Cronet stand-in has no bidirectional streams.");
        }
    }
}
