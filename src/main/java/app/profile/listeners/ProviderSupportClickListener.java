/*
 * Drives the support screen's rows, with the action selecting the row. Action 0 goes back. Action
 * 1 asks before dialing the toll-free number, which is done in CallSupportDialogListener. Action 2
 * composes a support email, action 3 opens the terms page in a web view, and any other value opens
 * the privacy policy. The privacy policy is fetched first when its address is not yet known.
 */
package app.profile.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.profile.ProviderSupportActivity;

import app.listeners.DialogShowListener;

public final class ProviderSupportClickListener implements View.OnClickListener {
    public final int action;
    public final ProviderSupportActivity activity;

    public ProviderSupportClickListener(ProviderSupportActivity providerSupportActivity, int i) {
        this.action = i;
        this.activity = providerSupportActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.handleBack();
                return;
            // A confirmation is shown first rather than dialing at once. It is skipped when the
            // activity is finishing, to avoid showing a dialog on a closing window. Ids -1 and -2
            // are the positive (yes) and negative (no) buttons, and their handling is attached on
            // show by a DialogShowListener of kind 4.
            case 1:
                ProviderSupportActivity providerSupportActivity = this.activity;
                if (!providerSupportActivity.isFinishing()) {
                    AlertDialog create = new AlertDialog.Builder(providerSupportActivity).create();
                    create.setTitle(providerSupportActivity.getResources().getString(R.string.support_toll_free_alert_title));
                    create.setMessage(providerSupportActivity.getResources().getString(R.string.support_toll_free_alert));
                    create.setButton(-1, providerSupportActivity.getResources().getString(R.string.yes), new Message());
                    create.setButton(-2, providerSupportActivity.getResources().getString(R.string.no), new Message());
                    create.setOnShowListener(new DialogShowListener(providerSupportActivity, create, 4));
                    create.show();
                    return;
                }
                return;
            case 2:
                ProviderSupportActivity providerSupportActivity2 = this.activity;
                String[] strArr = {providerSupportActivity2.getResources().getString(R.string.support_email_text)};
                String string = providerSupportActivity2.getResources().getString(R.string.support_title);
                // SENDTO with a bare mailto: limits the choice to email apps. The address goes in
                // as a one-element array, because EXTRA_EMAIL expects a String array.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", strArr);
                intent.putExtra("android.intent.extra.SUBJECT", string);
                // When no app can handle the intent, the tap does nothing; starting it anyway
                // would throw ActivityNotFoundException.
                if (intent.resolveActivity(providerSupportActivity2.getPackageManager()) != null) {
                    providerSupportActivity2.startActivity(intent);
                    return;
                }
                return;
            case 3:
                ProviderSupportActivity providerSupportActivity3 = this.activity;
                // An empty string is passed as the last argument, where the privacy-policy branch
                // passes its loaded address.
                ProviderSupportActivity.openWebView(providerSupportActivity3, "https://provider-portal.example/terms-of-service/", providerSupportActivity3.getResources().getString(R.string.support_tos), "");
                return;
            default:
                ProviderSupportActivity providerSupportActivity4 = this.activity;
                // While privacyPolicyUrl is empty, this tap only starts loading it.
                // ProviderSupportLoadCallback stores the result, so a later tap takes the else
                // branch and opens the page.
                if (providerSupportActivity4.supportViewModel.privacyPolicyUrl.isEmpty()) {
                    providerSupportActivity4.loadSupportNumber("provider-privacy-policy");
                    return;
                } else {
                    ProviderSupportActivity.openWebView(providerSupportActivity4, "https://provider-portal.example/privacy-policy/", providerSupportActivity4.getResources().getString(R.string.support_privacy), providerSupportActivity4.supportViewModel.privacyPolicyUrl);
                    return;
                }
        }
    }
}
