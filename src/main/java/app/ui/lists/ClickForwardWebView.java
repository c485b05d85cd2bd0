/*
 * WebView subclass that lets the WebView process each touch and click through the default
 * handling, then reports false so callers and containing views treat the event as unconsumed.
 */
package app.ui.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

// Both overrides run the default handling but always report the event as not handled.
public final class ClickForwardWebView extends WebView {
    /**
     * Set by the constructor; both overrides switch on it, yet each branch makes the same super
     * call, so it does not change behavior.
     */
    public final int variant;

    public ClickForwardWebView(Context context, AttributeSet attrs, int variant) {
        super(context, attrs);
        this.variant = variant;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (variant) {
            case 0:
                super.onTouchEvent(event);
                break;
            default:
                super.onTouchEvent(event);
                break;
        }
        return false;
    }

    @Override
    public final boolean performClick() {
        switch (variant) {
            case 0:
                super.performClick();
                break;
            default:
                super.performClick();
                break;
        }
        return false;
    }
}
