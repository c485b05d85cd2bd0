/*
 * Callback that receives an event's time, parameter bundle, origin and name.
 */
package analytics;

import android.os.Bundle;

public interface EventListener {

    void onEvent(long time, Bundle bundle, String origin, String name);
}
