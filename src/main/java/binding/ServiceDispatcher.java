package binding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.util.Locale;

/**
 * Keeps the binder of a bound service. Connection events are handled on the dispatcher's own
 * handler thread, one after the other.
 */
public final class ServiceDispatcher {
    public final String tag;
    public final ServiceLogger logger;
    public IBinder service;
    private Handler handler;

    public ServiceDispatcher(String tag) {
        this.tag = tag;
        this.logger = new ServiceLogger(tag);
    }

    /** The handler of the dispatcher's thread, which is started on first use. */
    public synchronized Handler getHandler() {
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread(this.tag, 10);
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
        return this.handler;
    }

    public void onConnected(IBinder binder) {
        this.service = binder;
    }

    public void onDisconnected() {
        this.service = null;
    }

    /** Writes formatted messages under the dispatcher's tag. */
    public static final class ServiceLogger {
        public final String tag;

        public ServiceLogger(String tag) {
            this.tag = tag;
        }

        public void info(String format, Object... args) {
            if (Log.isLoggable(this.tag, Log.INFO)) {
                Log.i(this.tag, String.format(Locale.US, format, args));
            }
        }
    }
}
