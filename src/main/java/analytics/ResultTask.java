/*
 * Runs one of five actions against the EventProcessor's MeasurementService, chosen by taskType.
 * Types 0 to 2 read a long, double or string from the store under the current app id and set it
 * into resultRef while holding its monitor, then notify, so a caller waiting on resultRef wakes
 * once the value is set. Type 3 and every other value do not set resultRef themselves. Instead
 * they build a ClientInfo and hand the reference on to a BackgroundTask run on the helper's
 * worker: type 3 with the session's config bundle, any other type with an SGTM_CLIENT upload
 * config.
 */
package analytics;

import android.os.Bundle;

import component.ServiceComponent;
import app.worker.BackgroundTask;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultTask implements Runnable {
    public final int taskType;
    public final EventProcessor owner;
    public final AtomicReference resultRef;

    /**
     * Every branch stores ref and owner and throws NullPointerException for a null owner, whatever
     * the type.
     */
    public ResultTask(EventProcessor owner, AtomicReference ref, int type) {
        taskType = type;
        switch (type) {
            case 1:
                resultRef = ref;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
            case 2:
                resultRef = ref;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
            default:
                resultRef = ref;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
        }
    }

    /**
     * Unlike the first constructor, this one stores owner without a null check, so a null owner
     * fails only when run dereferences it.
     */
    public ResultTask(EventProcessor owner, AtomicReference ref, int type, boolean unused) {
        taskType = type;
        resultRef = ref;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (taskType) {
            case 0:
                // A caller must wait on this same resultRef monitor. notify sits in finally, so
                // the waiter wakes even if reading the store throws; in that case resultRef is
                // left unchanged.
                synchronized (resultRef) {
                    try {
                        EventProcessor eventProcessor = owner;
                        MeasurementService measurementService = (MeasurementService) eventProcessor.service;
                        resultRef.set(measurementService.store.getLong(measurementService.getClientInfo().getAppId(), ValueType.LONG));
                    } finally {
                        resultRef.notify();
                    }
                }
                return;
            case 1:
                synchronized (resultRef) {
                    try {
                        EventProcessor eventProcessor = owner;
                        MeasurementService measurementService = (MeasurementService) eventProcessor.service;
                        resultRef.set(measurementService.store.getDouble(measurementService.getClientInfo().getAppId(), ValueType.DOUBLE));
                    } finally {
                        resultRef.notify();
                    }
                }
                return;
            case 2:
                synchronized (resultRef) {
                    try {
                        EventProcessor eventProcessor = owner;
                        MeasurementService measurementService = (MeasurementService) eventProcessor.service;
                        resultRef.set(measurementService.store.getString(measurementService.getClientInfo().getAppId(), ValueType.STRING));
                    } finally {
                        resultRef.notify();
                    }
                }
                return;
            // Type 3 reads the session's config bundle after ensureReady has checked the session,
            // then hands off the work like the default branch does.
            case 3: {
                ServiceComponent component = owner;
                SessionState session = ((MeasurementService) component.service).session;
                MeasurementService.ensureReady(session);
                Bundle bundle = session.configBundle.toBundle();
                AppMeasurementHelper helper = ((MeasurementService) component.service).getHelper();
                AtomicReference reference = resultRef;
                // begin and end run back to back before createClientInfo(false). The default
                // branch keeps the same order.
                helper.begin();
                helper.end();
                ClientInfo clientInfo = helper.createClientInfo(false);
                // The first BackgroundTask argument is 12 here and 13 in the default branch, and
                // the payload differs too: a bundle here, an upload config there.
                helper.runOnWorker(new BackgroundTask(12, helper, reference, clientInfo, bundle, false));
                return;
            }
            // Any taskType other than 0 to 3 lands here, for example 4.
            default: {
                AppMeasurementHelper helper = ((MeasurementService) owner.service).getHelper();
                UploadConfig uploadConfig = UploadConfig.forSource(UploadSource.SGTM_CLIENT);
                AtomicReference reference = resultRef;
                helper.begin();
                helper.end();
                ClientInfo clientInfo = helper.createClientInfo(false);
                helper.runOnWorker(new BackgroundTask(13, helper, reference, clientInfo, uploadConfig, false));
                return;
            }
        }
    }
}
