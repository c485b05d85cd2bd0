/*
 * Loading this class registers the default executor from ResponseCallback in Registry.DEFAULT
 * together with SelectorLambda(4); the volatile sharedDispatcher slot starts as null and is not
 * set here.
 */
package app.sched;

import app.components.ComponentProvider;
import app.media5.SelectorLambda;
import app.registry.Registry;
import app.util3.ResponseCallback;

public abstract class DispatcherHolder {

    public static volatile ComponentProvider sharedDispatcher;

    static {
        Registry.DEFAULT.register(ResponseCallback.getDefaultExecutor(),
                new SelectorLambda(4));
    }
}
