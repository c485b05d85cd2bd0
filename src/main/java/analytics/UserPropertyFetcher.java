/*
 * Runnable that asks the connected measurement service for the user properties matching an origin
 * and name, in one of two modes fixed by the constructor. Mode 0 flattens the returned
 * UserAttributeParcel list into a Bundle and always passes that Bundle, possibly empty, to the
 * sdk's ResultSender for the given target. Mode 1 stores the list in an AtomicReference while
 * holding its monitor, then calls notify so a thread waiting on that reference can resume. In both
 * modes, only a successful service call is followed by host.notifyComplete.
 */
package analytics;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertyFetcher implements Runnable {

    public final ClientInfo callback;
    public final String origin;
    public final String name;
    public final boolean includeInternal;
    /**
     * Holds an n0_2 in mode 0 and an AtomicReference in mode 1, and run casts it according to
     * mode.
     */
    public final Object target;
    public final MeasurementHost host;
    /**
     * The first constructor sets 0 and the second sets 1. run sends every value other than 0 down
     * the reference path.
     */
    public final int mode;

    public UserPropertyFetcher(MeasurementHost host, String origin, String name, ClientInfo callback, boolean includeInternal, com.google.android.gms.internal.measurement.n0_2 target) {
        mode = 0;
        this.origin = origin;
        this.name = name;
        this.callback = callback;
        this.includeInternal = includeInternal;
        this.target = target;
        this.host = host;
    }

    public UserPropertyFetcher(MeasurementHost host, AtomicReference target, String origin, String name, ClientInfo callback, boolean includeinternal) {
        mode = 1;
        this.target = target;
        this.origin = origin;
        this.name = name;
        this.callback = callback;
        this.includeInternal = includeinternal;
        this.host = host;
    }

    @Override
    public void run() {
        // Mode 0 delivers the properties as a Bundle; any other mode fills the AtomicReference and wakes its waiters.
        switch (mode) {
            case 0: {
                String s = name;
                String s1 = origin;
                com.google.android.gms.internal.measurement.n0_2 resultTarget = (com.google.android.gms.internal.measurement.n0_2) target;
                MeasurementHost host = this.host;
                Bundle bundle = new Bundle();
                try {
                    IAppMeasurementService service = host.service;
                    MeasurementSdk sdk = (MeasurementSdk) host.sdk;
                    // Returning here still runs the finally block, so the target receives the
                    // empty bundle.
                    if (service == null) {
                        MeasurementLogger logger = sdk.logger;
                        MeasurementSdk.checkLogger(logger);
                        logger.error.logTwoArgs("Failed to get user properties; not connected to service", s1, s);
                        return;
                    }
                    List list = service.getUserProperties(s1, s, includeInternal, callback);
                    Bundle result = new Bundle();
                    // A null list leaves the result empty.
                    if (list != null) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            UserAttributeParcel property = (UserAttributeParcel) iterator.next();
                            String stringValue = property.stringValue;
                            String key = property.name;
                            // Each property's value is checked in this order: string, then long,
                            // then double. A property with none of them is skipped, and a later
                            // property with the same name overwrites an earlier one.
                            if (stringValue != null) {
                                result.putString(key, stringValue);
                                continue;
                            }
                            Long longValue = property.longValue;
                            if (longValue != null) {
                                result.putLong(key, longValue);
                                continue;
                            }
                            Double doubleValue = property.doubleValue;
                            if (doubleValue != null) {
                                result.putDouble(key, doubleValue);
                            }
                        }
                    }
                    // The empty bundle is replaced only once the whole list has been converted. A
                    // remote exception therefore still delivers an empty bundle.
                    bundle = result;
                    host.notifyComplete();
                } catch (RemoteException remoteexception) {
                    MeasurementLogger logger = ((MeasurementSdk) host.sdk).logger;
                    MeasurementSdk.checkLogger(logger);
                    logger.error.logTwoArgs("Failed to get user properties; remote exception", s1, remoteexception);
                } finally {
                    // Runs on every path, including the not-connected return and the remote
                    // exception, so the target is always answered.
                    ResultSender sender = ((MeasurementSdk) host.sdk).sender;
                    MeasurementSdk.checkSender(sender);
                    sender.sendResult(resultTarget, bundle);
                }
                return;
            }

            default: {
                AtomicReference atomicreference = (AtomicReference) target;
                // The notify in the finally block is legal only while this monitor is held. A
                // waiter on the same reference can resume only after this block ends, and so it
                // sees the value set here.
                synchronized (atomicreference) {
                    try {
                        MeasurementHost measurementhost1 = host;
                        IAppMeasurementService iappmeasurementservice1 = measurementhost1.service;
                        if (iappmeasurementservice1 != null) {
                            if (TextUtils.isEmpty(null)) {
                                atomicreference.set(iappmeasurementservice1.getUserProperties(origin, name, includeInternal, callback));
                            } else {
                                atomicreference.set(iappmeasurementservice1.getConditionalUserProperties(null, origin, name, includeInternal));
                            }
                            // Signals completion only when the service call returned without an
                            // exception.
                            measurementhost1.notifyComplete();
                        } else {
                            MeasurementLogger logger = ((MeasurementSdk) measurementhost1.sdk).logger;
                            MeasurementSdk.checkLogger(logger);
                            logger.error.logThreeArgs("(legacy) Failed to get user properties; not connected to service", null, origin, name);
                            // When there is no connection, the reference is still set, to an empty
                            // list, before the waiter is notified.
                            atomicreference.set(Collections.EMPTY_LIST);
                        }
                    } catch (RemoteException exception) {
                        MeasurementLogger logger = ((MeasurementSdk) host.sdk).logger;
                        MeasurementSdk.checkLogger(logger);
                        logger.error.logThreeArgs("(legacy) Failed to get user properties; remote exception", null, origin, exception);
                        ((AtomicReference) target).set(Collections.EMPTY_LIST);
                    } finally {
                        ((AtomicReference) target).notify();
                    }
                }
                return;
            }
        }
    }
}
