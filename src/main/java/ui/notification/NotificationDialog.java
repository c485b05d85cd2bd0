/*
 * A full-screen notification dialog over HomeActivity that the user cannot cancel, built in one of
 * two layouts chosen by kind. Kind 0 shows title and content as plain text, with an
 * ActionClickListener on the close button. Kind 1 falls into the web layout: content is loaded as
 * a URL into a WebView, a progress bar shows until NotificationWebViewClient reports the page
 * finished, and the close button uses a NoOpClickListener(0). The constructor picks the listener,
 * and onCreate, which Android calls when the dialog is first created, inflates the layout, finds
 * the views and wires the listener.
 */
package ui.notification;

import app.jobs.ActionClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;

import dispatch.Dispatcher;

public final class NotificationDialog extends Dialog {
    /**
     * title fills the title view in both layouts; content is plain text for kind 0 and a URL to
     * load in the web layout.
     */
    public final String title, content;

    public ImageView closeButton;
    public TextView titleView;
    /**
     * Holds a TextView for kind 0 and a WebView for the web layout, so every use casts it to the
     * type its layout put there.
     */
    public View contentView;
    /**
     * Only the web layout sets this, to a ProgressBar, which NotificationWebViewClient hides when
     * the page finishes.
     */
    public Object progressBar;
    public final int kind;

    /**
     * Static hand-off read by NoOpClickListener kind 0 to dismiss a dialog and mark the
     * notification read; while it is null, that listener's click does nothing.
     */
    public static Dispatcher sharedDialog;

    /**
     * Set by the activity that shows a kind 0 dialog; ActionClickListener reads it on close.
     */
    public Dispatcher dispatcher;

    /**
     * Chosen once in the constructor: kind 1 gets a NoOpClickListener(0), any other kind an
     * ActionClickListener tied to this dialog; onCreate casts it back to the class its layout
     * expects.
     */
    public final View.OnClickListener clickListener;

    public NotificationDialog(HomeActivity homeActivity, String title, String content, int kind){
        super(homeActivity);
        this.kind=kind;
        switch (kind){
            case 1:
                clickListener=new NoOpClickListener(0);
                this.title = title;
                this.content = content;
                break;
            default:
                clickListener=new ActionClickListener(17, this);
                this.title = title;
                this.content = content;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (kind){
            case 0:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.global_notification_dialog_layout);

                // Transparent background, zero decor padding and MATCH_PARENT size let the layout
                // fill the screen edge to edge; setCancelable(false) stops back presses and
                // outside taps from cancelling, leaving the close button as the user's way out.
                Window window = this.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);

                // remove the padding
                window.getDecorView().setPadding(0, 0, 0, 0);

                window.setLayout(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);

                this.setCancelable(false);

                // These lookups must follow setContentView; before it, findViewById would return
                // null for these ids.
                closeButton = (ImageView) findViewById(R.id.close_imageview);
                titleView = (TextView) findViewById(R.id.global_notification_title_text_view);
                contentView = (TextView) findViewById(R.id.global_notification_description_text_view);

                titleView.setText(title);

                ((TextView) contentView).setText(content);

                // For kind 0 the constructor always builds an ActionClickListener, so this cast
                // matches.
                closeButton.setOnClickListener((ActionClickListener) clickListener);
                break;
            default:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.global_notification_web_view_dialog_layout);

                Window window2 = this.getWindow();
                window2.setBackgroundDrawableResource(android.R.color.transparent);

                // remove the padding
                window2.getDecorView().setPadding(0, 0, 0, 0);

                window2.setLayout(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);

                this.setCancelable(false);

                // The title and close ids are looked up in this layout too, so both layouts must
                // define them.
                contentView = (WebView) findViewById(R.id.id_webview);
                progressBar = (ProgressBar) findViewById(R.id.id_web_progress);
                titleView = (TextView) findViewById(R.id.global_notification_title_text_view);
                closeButton = (ImageView) findViewById(R.id.close_imageview);

                titleView.setText(title);


                // enable JavaScript
                ((WebView) contentView).getSettings().setJavaScriptEnabled(true);
                ((WebView) contentView).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                ((WebView) contentView).setWebChromeClient(new WebChromeClient());

                ((WebView) contentView).getSettings().setMediaPlaybackRequiresUserGesture(false);
                ((WebView) contentView).getSettings().setDomStorageEnabled(true);

                ((WebView) contentView).setWebViewClient(new NotificationWebViewClient(this, 0));

                // Only non-null content starts a load; the bar is shown first and the kind 0
                // NotificationWebViewClient hides it in onPageFinished. With null content nothing
                // loads and the bar keeps its layout visibility.
                if (content != null) {
                    ((ProgressBar) progressBar).setVisibility(ProgressBar.VISIBLE);
                    ((WebView) contentView).loadUrl(content);
                }

                // This listener dismisses the dialog held in sharedDialog rather than this
                // instance directly.
                closeButton.setOnClickListener((NoOpClickListener) clickListener);
        }
    }

}
