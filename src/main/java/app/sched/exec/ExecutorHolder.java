/*
 * Loading this class registers the default executor from ResponseCallback in Registry.DEFAULT
 * together with SelectorLambda(5); the volatile sharedExecutor slot starts as null and is not set
 * here.
 */
package app.sched.exec;

import app.components.ComponentProvider;
import app.media5.SelectorLambda;
import app.registry.Registry;
import app.util3.ResponseCallback;

public abstract class ExecutorHolder {
    public static volatile ComponentProvider sharedExecutor;

    static {
        Registry.DEFAULT.register(ResponseCallback.getDefaultExecutor(),
                new SelectorLambda(5));
    }
}
