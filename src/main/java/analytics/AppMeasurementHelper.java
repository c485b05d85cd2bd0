package analytics;

/**
 * Work that the measurement service runs on its worker thread for the app: it checks where it is
 * called from and hands tasks to the worker.
 */
public final class AppMeasurementHelper extends InitializableComponent {
    public final MeasurementService service;
    public long initializedAt;

    public AppMeasurementHelper(MeasurementService service) {
        super(service);
        this.service = service;
    }

    @Override
    public void onInitialize() {
        initializedAt = System.currentTimeMillis();
    }

    /** Must be called on the worker thread. */
    public final void begin() {
        service.scheduler.checkOnWorkerThread();
    }

    /** Checks that the helper has been initialized before its work goes on. */
    public final void end() {
        checkInitialized();
    }

    /**
     * A ClientInfo for the app that the service measures; forUpload tells whether it goes with an
     * upload, which uses the same app id.
     */
    public final ClientInfo createClientInfo(boolean forUpload) {
        return new ClientInfo(service.getClientInfo().getAppId());
    }

    public final void runOnWorker(Runnable runnable) {
        service.scheduler.runOnWorker(runnable);
    }
}
