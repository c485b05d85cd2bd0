/*
 * Lazily supplies a value from a Context, with the kind fixed at construction by dataType. The
 * kinds are a ContextValues object, the app cache directory, the results of two helper calls, or
 * one of two data-store files under a sessions folder. Each call to invoke recomputes the value;
 * nothing is cached.
 */
package app.ui.lambda;

import android.content.Context;
import android.graphics.Bitmap;

import checks.FileChecks;

import config.ContextValues;

import functions.ActionCallback;

import image.UriUtils;

import io.intercom.android.sdk.m5.helpcenter.ui.components.BrowseAllHelpTopicsComponentKt;

import java.io.File;

public final class ContextProvider implements ActionCallback {
    public final int dataType;
    public final Context context;

    public ContextProvider(Context context, int dataType) {
        this.dataType = dataType;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        // Any dataType other than 0 to 5, negatives included, falls through to the default branch
        // and returns the session data-store file.
        switch (dataType) {
            case 0:
                return ContextValues.from(context);
            case 1: {
                Bitmap.Config[] configs = UriUtils.supportedConfigs;
                File cacheDir = context.getCacheDir();
                // getCacheDir can return null, which ends in IllegalStateException. Otherwise
                // mkdirs creates any missing directories, its boolean result is ignored, and an
                // existing directory is returned as is.
                if (cacheDir != null) {
                    cacheDir.mkdirs();
                    return cacheDir;
                }
                throw new IllegalStateException("cacheDir == null");
            }
            case 2: {
                Bitmap.Config[] configs = UriUtils.supportedConfigs;
                File cacheDir = context.getCacheDir();
                if (cacheDir != null) {
                    cacheDir.mkdirs();
                    return cacheDir;
                }
                throw new IllegalStateException("cacheDir == null");
            }
            case 3:
                return BrowseAllHelpTopicsComponentKt.c(context);
            case 4:
                return BrowseAllHelpTopicsComponentKt.e(context);
            case 5: {
                File file = android.support.v4.media.session.b_2.p(context, "firebaseSessions/sessionConfigsDataStore.data");
                // The file goes through FileChecks.verify before it is returned, so anything
                // thrown there propagates out of invoke.
                FileChecks.verify(file);
                return file;
            }
            default: {
                File file = android.support.v4.media.session.b_2.p(context, "firebaseSessions/sessionDataStore.data");
                FileChecks.verify(file);
                return file;
            }
        }
    }
}
