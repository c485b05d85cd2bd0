/*
 * Wraps a Context so that a view's themed attributes resolve against its materialThemeOverlay
 * style. The overlay id is read first. If it is absent, or the context already wraps that same id,
 * the original context is returned. Otherwise a new ViewClickListener wraps the context, the extra
 * overlay attributes are applied, and android:theme or the app theme attribute is applied last so
 * it overrides them.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelnelor.lulaprovider.R;

import app.view.ViewClickListener;

public abstract class ThemeOverlays {
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    /**
     * Same as wrapWithOverlays, but with no extra overlay attributes.
     */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return wrapWithOverlays(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context wrapWithOverlays(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] themeOverlayAttrs) {
        Context themedContext;
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int materalThemeResId = a.getResourceId(0, 0);
        a.recycle();
        // Avoids wrapping a context again when it already carries this exact overlay id.
        boolean contextThemeWrapperOverlay = (context instanceof ViewClickListener) && ((ViewClickListener) context).themeResId == materalThemeResId;
        if (materalThemeResId == 0 || contextThemeWrapperOverlay) {
            themedContext = context;
        } else {
            themedContext = new ViewClickListener(context, materalThemeResId);
            int themeOverlaysSize = themeOverlayAttrs.length;
            // An entry stays zero when its attribute is unset, and zero ids are skipped when the
            // styles are applied.
            int[] themeOverlays = new int[themeOverlaysSize];
            if (themeOverlayAttrs.length > 0) {
                TypedArray overlayArray = context.obtainStyledAttributes(attrs, themeOverlayAttrs, defStyleAttr, defStyleRes);
                for (int i = 0; i < themeOverlayAttrs.length; i++) {
                    themeOverlays[i] = overlayArray.getResourceId(i, 0);
                }
                overlayArray.recycle();
            }
            for (int i = 0; i < themeOverlaysSize; i++) {
                int overlayResId = themeOverlays[i];
                if (overlayResId != 0) {
                    // applyStyle with force set to true lets these values override those already
                    // in the theme, so later styles win over earlier ones.
                    themedContext.getTheme().applyStyle(overlayResId, true);
                }
            }
            // Read without the default style, so only the attribute set and the current theme
            // supply these ids. Index 0 is android:theme and index 1 is the app theme, in the
            // order of themeAttrs.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeResId = typedArray.getResourceId(0, 0);
            int appThemeResId = typedArray.getResourceId(1, 0);
            typedArray.recycle();
            // android:theme takes precedence over the app theme attribute
            if (themeResId == 0) {
                themeResId = appThemeResId;
            }
            if (themeResId != 0) {
                themedContext.getTheme().applyStyle(themeResId, true);
            }
        }
        return themedContext;
    }
}
