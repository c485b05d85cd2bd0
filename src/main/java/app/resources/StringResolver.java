package app.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * Reads strings, colours, drawables and dimensions from the application's resources from places
 * that hold no Context. AppContext sets contextRef when the application starts. While no context
 * is set (or it has been collected), the lookups give null or 0.
 */
public class StringResolver {
    public static StringResolver instance;

    public WeakReference<Context> contextRef;

    public static StringResolver getInstance() {
        // Created on the first call; later calls return the same instance.
        if (StringResolver.instance == null) {
            StringResolver.instance = new StringResolver();
        }
        return StringResolver.instance;
    }

    public static StringResolver get() {
        return getInstance();
    }

    public static StringResolver instance() {
        return getInstance();
    }

    private Context context() {
        WeakReference<Context> ref = this.contextRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    public String getString(int resId) {
        Context context = context();
        if (context != null) {
            return context.getResources().getString(resId);
        }
        return null;
    }

    public String resolve(int resId) {
        return getString(resId);
    }

    public String getStringResource(int resId) {
        return getString(resId);
    }

    public String resolveString(int resId) {
        return getString(resId);
    }

    public int getColor(int resId) {
        Context context = context();
        if (context != null) {
            return ContextCompat.getColor(context, resId);
        }
        return 0;
    }

    public int resolveColor(int resId) {
        return getColor(resId);
    }

    public Drawable resolveDrawable(int resId) {
        return getDrawable(resId);
    }

    public Drawable getDrawable(int resId) {
        Context context = context();
        if (context != null) {
            return ContextCompat.getDrawable(context, resId);
        }
        return null;
    }

    public float getDimension(int resId) {
        Context context = context();
        if (context != null) {
            return context.getResources().getDimension(resId);
        }
        return 0f;
    }

    public int getDimensionPixelSize(int resId) {
        Context context = context();
        if (context != null) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    public int getDimenPixels(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getDimensionPixels(int resId) {
        return getDimensionPixelSize(resId);
    }
}
