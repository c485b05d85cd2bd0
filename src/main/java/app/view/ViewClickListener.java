package app.view;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A ContextThemeWrapper that keeps the theme overlay it was built with in themeResId, so that
 * ThemeOverlays can tell a context it already wrapped with the same overlay.
 */
public class ViewClickListener extends ContextThemeWrapper {
    public final int themeResId;

    public ViewClickListener(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
