/*
 * Single-method callback that is handed one Google Play services Result.
 */
package callback;

import com.google.android.gms.common.api.Result;

public interface ResultCallback {

    void onResult(Result result);
}
