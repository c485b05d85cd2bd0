/*
 * Shows either a remote page or HTML passed in the intent inside a WebView, under a title bar with
 * a back control. onCreate inflates the layout, then stops early when FeatureFlags.enabled is
 * false. Otherwise it picks the title from intent extras and sets up the WebView: JavaScript and
 * DOM storage are on, caching is off, and a bridge object is exposed to page scripts as
 * "AndroidBridge". Finally it loads the static content or the URL. Page progress is handled by
 * NotificationWebViewClient, which is given the progress bar.
 */
package com.pelnelor.lulaprovider.activities.login;

import app.config.FeatureFlags;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.analytics.BaseActivity;
import listeners.WebViewJsBridge;
import app.jobs.ClickDispatcher;
import app.location.internal.ItemClickListener;
import ui.notification.NotificationWebViewClient;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.HightlightLayout;

import java.nio.charset.StandardCharsets;

public class WebViewActivity extends BaseActivity {

	public static final int NO_FLAGS = 0;

	/**
	 * Both listeners are built once per activity; onCreate attaches the first to the back view,
	 * and the second becomes the owner of the JavaScript bridge.
	 */
	public final ClickDispatcher backClickListener = new ClickDispatcher(22, this);
	public final ItemClickListener bridgeListener = new ItemClickListener(24, this);

	@Override public final void onCreate(Bundle gs) {
		super.onCreate(gs);

		setContentView(R.layout.activity_web_view);

		// The layout is already inflated at this point, so with the flag off the screen shows the
		// bare layout with no title, listeners or page.
		if (!FeatureFlags.enabled) {return;}

		HightlightLayout backView = findViewById(R.id.id_back_view);
		TextView titleText = findViewById(R.id.id_title_text);

		WebView webView = findViewById(R.id.id_webview);
		ProgressBar progressBar = findViewById(R.id.id_web_progress);

		// Title precedence: the reset-password flag wins, then an explicit title extra, otherwise
		// the become-provider string. For example, with no flag and no title extra the title is
		// login_become_provider.
		if (getIntent().getBooleanExtra("intent_is_reset_password", false)) {
			titleText.setText(getResources().getString(R.string.login_reset_password));
		} else {
			if (getIntent().getStringExtra("intent_web_load_title") == null) {
				titleText.setText(getResources().getString(R.string.login_become_provider));
			} else {
				titleText.setText(getIntent().getStringExtra("intent_web_load_title"));
			}
		}

		backView.setOnClickListener(backClickListener);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

		// The bridge is registered before any load so scripts on the first page can already reach
		// it; calls from the page go on to bridgeListener through the owner field.
		WebViewJsBridge bridge = new WebViewJsBridge();
		bridge.owner = bridgeListener;
		webView.addJavascriptInterface(bridge, "AndroidBridge");

		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new NotificationWebViewClient(progressBar, 1));

		String url = getIntent().getStringExtra("intent_web_load_url");

		String staticContent = getIntent().getStringExtra("intent_web_load_static_content");

		// Static content takes priority over the URL, and an empty string counts as absent. Inline
		// HTML hides the progress bar, while a URL load shows it. When both extras are missing
		// nothing is loaded.
		if (staticContent != null && !staticContent.isEmpty()) {
			progressBar.setVisibility(View.GONE);
			webView.loadDataWithBaseURL("", staticContent, "text/html", StandardCharsets.UTF_8.toString(), null);
		} else if (url != null) {
			progressBar.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		}
	}
}
