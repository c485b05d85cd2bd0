/*
 * Click handler for the login screen whose action is picked by mode. Mode 0 checks the typed
 * username and password, then sends a login request carrying device details through an ApiCallTask
 * bound to the activity's task fragment. Mode 1 opens the web view on the sign-up page and any
 * other mode opens it on the forgot-password page, each with an extra telling the web view whether
 * it is a password reset.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.login.LoginActivity;
import com.pelnelor.lulaprovider.activities.login.WebViewActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import app.api2.ApiCallTask;

public final class LoginClickListener implements View.OnClickListener
{
    private final int mode;
    private final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;

        switch(mode)
        {
            case 0:
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String userName = activity.usernameEditText.getText().toString().trim();
                String password = activity.passwordEditText.getText().toString().trim();
                // Checks run in order: empty username, empty password, then network; on the first
                // failure the matching field gets focus, the keyboard and an error dialog, and no
                // request is sent.
                if(userName.isEmpty())
                {
                    activity.usernameEditText.requestFocus();
                    activity.focusAndShowKeyboard(activity.usernameEditText);
                    activity.showErrorDialog(activity.getResources().getString(R.string.login_enter_username_alert), false);
                } else if(password.isEmpty())
                {
                    activity.passwordEditText.requestFocus();
                    activity.focusAndShowKeyboard(activity.passwordEditText);
                    activity.showErrorDialog(activity.getResources().getString(R.string.login_enter_password_alert), false);
                } else if(activity.checkNetwork(true))
                {
                    // The keyboard is hidden and progress shown before the request body is built.
                    activity.hideKeyboard(activity.passwordEditText);
                    activity.showProgress();
                    JSONObject jsonObject = new JSONObject();
                    // A JSONException is only printed; the task still runs with whatever keys were
                    // put before it.
                    try
                    {
                        jsonObject.put("email", userName);
                        jsonObject.put("password", password);
                        jsonObject.put("device_no", AppContext.deviceNo);
                        jsonObject.put("app_version", AppContext.appVersion);
                        jsonObject.put("os_type", AppContext.osType);
                        jsonObject.put("os_version", AppContext.osVersion);
                        jsonObject.put("device_name", AppContext.deviceName);
                        jsonObject.put("app_build_no", AppContext.appBuildNo);
                    } catch(JSONException je)
                    {
                        je.printStackTrace();
                    }
                    new ApiCallTask(activity.loginTaskFragment, jsonObject, 1).execute();
                }
                break;
            case 1:
                // Only this branch hides the keyboard before leaving the screen.
                activity.hideKeyboard(activity.passwordEditText);
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("intent_web_load_url", "https://company.example/become-a-provider/");
                // false marks a normal page, where the default branch passes true for the password
                // reset page.
                intent.putExtra("intent_is_reset_password", false);
                activity.startActivity(intent);
                break;
            default:
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("intent_web_load_url", "https://portal.company.example/forgot-password");
                intent.putExtra("intent_is_reset_password", true);
                activity.startActivity(intent);
                break;
        }
    }
}
