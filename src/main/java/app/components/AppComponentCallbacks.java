package app.components;

import android.content.ComponentCallbacks2;

/**
 * Component callbacks registered on the application context.
 */
public abstract class AppComponentCallbacks implements ComponentCallbacks2 {
}
