/*
 * Runs the popup buttons of a mode-0 LoadingDialog, selected by index, with the Dispatcher stored
 * in the dialog's progressText supplying the dialog and activity. Index 0 dismisses that dialog
 * and opens WebViewActivity on the store URL from AppContext.contactInfo.email; index 1 opens
 * contactInfo.address with ACTION_VIEW and leaves the dialog open; any other index dismisses the
 * dialog. Each logs its own analytics event.
 */
package app.media3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.login.WebViewActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import dispatch.Dispatcher;

public final class PopupClickListener implements View.OnClickListener {
    public final int index;
    public final LoadingDialog owner;

    public PopupClickListener(LoadingDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.index) {
            case 0: {
                Dispatcher host = (Dispatcher) owner.progressText;
                ((LoadingDialog) host.dialog).dismiss();
                AppContext.logEvent(null, "SIBI_EXPLORE_STORE_CLICKED");

                HomeActivity activity = (HomeActivity) host.activity;
                String storeUrl = AppContext.contactInfo.email;
                String title = activity.getResources().getString(R.string.store);

                // The extras pass the URL, the localized title and a flag marking the launch as
                // coming from the appliances popup.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("intent_web_load_url", storeUrl);
                intent.putExtra("intent_web_load_title", title);
                intent.putExtra("intent_from_appliances", true);
                activity.startActivity(intent);
                return;
            }

            case 1: {
                Dispatcher host = (Dispatcher) owner.progressText;
                AppContext.logEvent(null, "SIBI_LEARN_MORE_CLICKED");

                Context context = (HomeActivity) host.activity;
                String learnMoreUrl = AppContext.contactInfo.address;
                // Uri.parse does not validate, so whatever address holds is handed to the system
                // viewer.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(learnMoreUrl)));
                return;
            }

            default:
                ((LoadingDialog) ((Dispatcher) owner.progressText).dialog).dismiss();

                AppContext.logEvent(null
                        , "SIBI_POPUP_CLOSE_CLICKED");

        }
    }
}
