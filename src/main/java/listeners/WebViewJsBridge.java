/*
 * JavaScript bridge whose postMessage closes the web view activity reached through owner, ignoring
 * the message text; owner must be set before any call.
 */
package listeners;

import android.webkit.JavascriptInterface;

import com.pelnelor.lulaprovider.activities.login.WebViewActivity;

import app.location.internal.ItemClickListener;

public final class WebViewJsBridge
{
    public ItemClickListener owner;

    @JavascriptInterface
    public void postMessage(String message)
    {
        WebViewActivity activity = ((WebViewActivity) owner.getTarget());
        activity.finish();
    }
}
