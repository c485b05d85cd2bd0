/*
 * Client side of the custom evaluator binder contract. Each call packs the name and then the
 * parameter map, which is the order the stub reads them in.
 */
package app.measurement.proxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import java.util.HashMap;

public final class CustomEvaluatorProxy extends x_2 implements CustomEvaluator {
    public CustomEvaluatorProxy(IBinder binder) {
        // Uses the same descriptor string that CustomEvaluatorStub passes to its own super
        // constructor.
        super(binder, "com.google.android.gms.tagmanager.ICustomEvaluatorProxy", 3);
    }

    @Override // app.measurement.proxy.CustomEvaluator
    public final String evaluate(String name, HashMap params) throws RemoteException {
        Parcel data = T();
        data.writeString(name);
        data.writeMap(params);
        // Code 2 is the code the stub's dispatch routes to evaluate. The result is the single
        // string read from the reply, which is recycled before returning.
        Parcel reply = W(2, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override // app.measurement.proxy.CustomEvaluator
    public final void prepare(String name, HashMap params) throws RemoteException {
        Parcel data = T();
        data.writeString(name);
        data.writeMap(params);
        // Code 1 routes to prepare on the stub side, and no reply is read.
        X(1, data);
    }
}
