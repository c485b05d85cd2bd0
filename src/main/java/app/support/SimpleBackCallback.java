/*
 * Registrar whose prepare runs the assigned ActionCallback. The callback field must be set first,
 * or prepare throws.
 */
package app.support;

import app.media.BroadcastRegistrar;

import com.bumptech.glide.c_2;

import functions.ActionCallback;

// Final.
public final class SimpleBackCallback extends BroadcastRegistrar {

    public ActionCallback callback;

    @Override
    public final void prepare() {
        callback.invoke();
    }

    public SimpleBackCallback(c_2 source) {
        super(source);
    }
}
