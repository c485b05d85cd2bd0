package app.components;

import android.content.ComponentCallbacks;

/**
 * Component callbacks registered on the application context on behalf of another context.
 */
public abstract class ContextComponentCallbacks implements ComponentCallbacks {
}
