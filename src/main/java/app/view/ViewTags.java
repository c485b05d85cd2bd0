package app.view;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Callbacks kept per view, held weakly so that views can still be collected.
 */
public final class ViewTags {
    public static final WeakHashMap<View, Object> tagMap = new WeakHashMap<>();

    private ViewTags() {
    }

    /**
     * Sets the callback of view; null removes it.
     */
    public static void setCallback(View view, Object callback) {
        if (callback == null) {
            tagMap.remove(view);
        } else {
            tagMap.put(view, callback);
        }
    }
}
