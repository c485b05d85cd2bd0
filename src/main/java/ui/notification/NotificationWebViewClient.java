/*
 * A WebViewClient that hides a progress bar when a page finishes loading, with kind saying where
 * the bar is: for kind 0 the owner is a NotificationDialog whose progressBar field is used,
 * otherwise the owner is itself the ProgressBar.
 */
package ui.notification;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public final class NotificationWebViewClient extends WebViewClient {
    /**
     * Typed as KeyEvent.Callback, which both Dialog and View implement, so one field can hold
     * either kind of owner.
     */
    public final KeyEvent.Callback owner;
    public final int kind;

    public NotificationWebViewClient(KeyEvent.Callback owner, int kind) {
        super();
        this.kind=kind;
        this.owner = owner;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        switch (kind){
            case 1:
                super.onLoadResource(view, url);
                url.contains("success=true");
                break;
            default:
                super.onLoadResource(view, url);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url){
        switch (kind){
            case 0:
                ((ProgressBar)((NotificationDialog)owner).progressBar).setVisibility(View.GONE);
                break;
            default:
                ((ProgressBar)owner).setVisibility(View.GONE);
        }
    }
}
