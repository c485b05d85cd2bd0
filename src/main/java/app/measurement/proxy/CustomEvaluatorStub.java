/*
 * Receiving side of the custom evaluator contract: dispatchTransaction decodes codes 1 and 2 and
 * calls prepare or evaluate. Both methods consult a static map on ClaimedJobViewHolder keyed by
 * name. They call ClaimedJobViewHolder.loadInstance only when the name is not yet a key, and they
 * record a null entry when that lookup returns null.
 */
package app.measurement.proxy;

import android.os.Parcel;

import java.util.HashMap;

import app.worker.ParcelUtils;
import app.worker.TagManagerBinder;

public final class CustomEvaluatorStub extends TagManagerBinder implements CustomEvaluator {
    public CustomEvaluatorStub() {
        super("com.google.android.gms.tagmanager.ICustomEvaluatorProxy");
    }

    @Override // app.measurement.proxy.CustomEvaluator
    public final String evaluate(String name, HashMap params) {
        // Each name is looked up at most once while the lookup keeps returning null, because the
        // cached null entry makes later calls with the same name return null without loading
        // again.
        HashMap cache = ClaimedJobViewHolder.evaluateCache;
        if (!cache.containsKey(name)) {
            if (ClaimedJobViewHolder.loadInstance(PredictScore.class, name) == null) {
                cache.put(name, null);
                return null;
            }
            throw new ClassCastException();
        }
        if (cache.get(name) == null) {
            return null;
        }
        throw new ClassCastException();
    }

    @Override // app.worker.TagManagerBinder
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Any code other than 1 or 2 returns false, leaving the transaction unhandled here.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            String name = data.readString();
            // Reads the string before the map, matching the order CustomEvaluatorProxy writes
            // them, and then runs enforceNoDataAvail once both fields are consumed.
            HashMap params = data.readHashMap(ParcelUtils.CLASS_LOADER);
            ParcelUtils.enforceNoDataAvail(data);
            evaluate(name, params);
            reply.writeNoException();
            reply.writeString(null);
            return true;
        }
        String name2 = data.readString();
        // Same layout as code 2: the name first, then the map decoded with
        // ParcelUtils.CLASS_LOADER.
        HashMap params2 = data.readHashMap(ParcelUtils.CLASS_LOADER);
        ParcelUtils.enforceNoDataAvail(data);
        prepare(name2, params2);
        reply.writeNoException();
        return true;
    }

    @Override // app.measurement.proxy.CustomEvaluator
    public final void prepare(String name, HashMap params) {
        // prepare uses prepareCache and PrepareHandler, where evaluate uses evaluateCache and
        // PredictScore.
        HashMap cache = ClaimedJobViewHolder.prepareCache;
        if (!cache.containsKey(name)) {
            if (ClaimedJobViewHolder.loadInstance(PrepareHandler.class, name) == null) {
                cache.put(name, null);
            } else {
                throw new ClassCastException();
            }
        } else if (cache.get(name) != null) {
            throw new ClassCastException();
        }
    }
}
