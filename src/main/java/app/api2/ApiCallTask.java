/*
 * Runs one of three background network calls, picked by $kind, and hands the outcome to UI code on
 * the main thread. Kind 0 uploads the first file through the owning ApiClient, with its entity and
 * media type plus an extra field map, and passes the parsed response to the client's callback.
 * Kind 1 posts login JSON, stores a returned token in shared preferences, and reports success or
 * an alert to LoginActivity. Every other kind PUTs to a notification read endpoint, marks the
 * Booking archived, and then refreshes the notification list and count. doInBackground fills the
 * owner's result field, which onPostExecute reads afterwards.
 */
package app.api2;

import analytics.AnalyticsEvent;

import android.content.Context;

import android.content.SharedPreferences;

import android.os.AsyncTask;

import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.ViewModelKt;

import callbacks.ResponseCallback;

import com.pelnelor.lulaprovider.R;

import com.pelnelor.lulaprovider.activities.login.LoginActivity;

import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;

import com.pelnelor.lulaprovider.core.AppContext;

import app.coroutines.CoroutineLauncher;

import java.io.File;

import java.util.HashMap;

import java.util.Objects;

import app.brinodor.listeners.MultiCaseCoroutine;

import app.media4.BasicMediaViewModel;

import app.availability.model.Booking;

import app.availability.model.InvalidResponse;

import org.json.JSONObject;

import app.subtitle.SessionManager;

import app.status.StatusChecker;

import app.tasks3.ApiRequestTask2;

import app.tasks3.JobDetailCallbacks;

import app.tasks3.JobDetailTaskFragment;

import app.tasks3.RatingTaskFragment;

import app.tasks3.ReportTaskFragment2;

import app.tasks3.SearchCallbacksMarker;

public final class ApiCallTask extends AsyncTask {
    /**
     * The owner's type depends on $kind: an ApiClient for kind 0, a JobDetailTaskFragment for kind
     * 1 and a ReportTaskFragment2 otherwise, and each branch casts it back.
     */
    public final Object this$0;
    /**
     * Kind 0 reads it as the extra HashMap of upload fields, kind 1 as the login JSONObject, and
     * the other kinds as the Booking that is marked archived on success.
     */
    public final Object $data;
    public final int $kind;

    /**
     * Fixes $kind at 0, so a task built here always takes the multipart upload branch.
     */
    public ApiCallTask(ApiClient apiClient, HashMap mData) {
        super();
        this.$kind = 0;
        this.this$0 = apiClient;
        new HashMap();
        this.$data = mData;
    }

    /**
     * Used for kind 1 and above. The caller must pass a fragment and data of the types the
     * matching branch casts to, or the cast throws on the worker thread.
     */
    public ApiCallTask(Fragment fragment, Object mData, int kind) {
        this.this$0 = fragment;
        this.$kind = kind;
        this.$data = mData;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch($kind) {
            case 0:
                // Only the first element of the File array is uploaded, and an empty array throws.
                File[] filesAry = (File[])params;
                HashMap map = new HashMap();
                ApiClient client = (ApiClient) this.this$0;
                map.put("entity_type", client.description);
                map.put("media_type", client.mediaType);
                // client.description is sent both as the entity_type field and as a separate
                // argument, and the caller's map is passed last.
                return client.uploadMultipart(map, filesAry[0], client.description, (HashMap)
                                this.$data);
            case 1:
                JobDetailTaskFragment jobDetailTaskFragment = (JobDetailTaskFragment)this.this$0;
                ApiClient loginClient = new ApiClient("https://api.service.example/pros-api/v1/login", "POST");
                // The response is kept on the fragment so that onPostExecute can read its code and
                // detail, because this method returns only a Boolean.
                jobDetailTaskFragment.result = loginClient.postJson((JSONObject) $data);
                boolean isSuccess = false;
                boolean continueValidChecks = true;
                // Any other status leaves isSuccess false and keeps the code and detail that
                // postJson produced, which the failure alert then shows.
                if (StatusChecker.isStatus(jobDetailTaskFragment.result.code, 1)) {
                    String resultUrlRaw = jobDetailTaskFragment.result.message;
                    try {
                        JSONObject resultUrlJson = new JSONObject(resultUrlRaw);
                        // A body without a token key counts as a failure and sets no new detail.
                        if (!resultUrlJson.has("token")) {
                            continueValidChecks = false;
                        }
                        if (continueValidChecks) {
                            String str2 = "";
                            // A JSON null token leaves the empty string, and that empty string is
                            // what gets stored.
                            if (!resultUrlJson.isNull("token")) {
                                str2 = resultUrlJson.getString("token");
                            }
                            SessionManager sessionManager = SessionManager.getInstance();
                            Context activity = jobDetailTaskFragment.getActivity();
                            Objects.requireNonNull(sessionManager);
                            Context context = activity;
                            // If the fragment has been detached, getActivity returns null and this
                            // call throws. The catch below then turns the login into a failure
                            // with code 2.
                            SharedPreferences prefs = context.getSharedPreferences("lula_provider_preference", 0);
                            if (prefs != null) {
                                String token = str2;
                                if (token == null) {
                                    prefs.edit().remove("preference_login_token").apply();
                                } else {
                                    prefs.edit().putString("preference_login_token", token).apply();
                                }
                            }
                            // Success is set only after the token is written, so an exception at
                            // any earlier step leaves it false.
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // Any parse or storage error overwrites the server status with code 2, so
                        // onPostExecute treats the call as failed.
                        jobDetailTaskFragment.result.code = 2;
                        // getResources throws when the fragment is not attached, so a fixed
                        // English text is used instead.
                        if (jobDetailTaskFragment.isAdded()) {
                            jobDetailTaskFragment.result.detail = jobDetailTaskFragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            jobDetailTaskFragment.result.detail = "An unexpected error occured.";
                        }
                    }
                }
                return isSuccess;

            default:
                // params[1] supplies the notification id in the path and params[0] the JSON body.
                String apiStr = "https://api.service.example/pros-api/v1/provider-notifications/" + params[1] + "/read";
                ReportTaskFragment2 reportTaskFragment = (ReportTaskFragment2)this.this$0;
                ApiClient readClient = new ApiClient(apiStr, "PUT");
                reportTaskFragment.result = readClient.postJson((JSONObject) params[0]);
                // The Booking is marked archived here on the worker thread, before onPostExecute
                // runs, and only when the status check passes.
                if (StatusChecker.isStatus(reportTaskFragment.result.code, 1)) {
                    ((Booking) $data).archived = true;
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch($kind) {
            case 0:
                InvalidResponse response = (InvalidResponse)obj;
                ResponseCallback callback = ((ApiClient)this.this$0).callback;
                // Without a callback the upload result is dropped.
                if (callback != null) {
                    callback.onResult(response);
                    return;
                }
                return;
            case 1:
                Boolean loggedIn = (Boolean)obj;
                super.onPostExecute(loggedIn);
                JobDetailTaskFragment jobDetailTaskFragment = (JobDetailTaskFragment)this.this$0;
                // A null callbacks field means no activity is listening, so nothing is shown for
                // either outcome.
                if (jobDetailTaskFragment.callbacks != null) {
                    if (loggedIn) {
                        // Assumes the callbacks object is a LoginActivity; any other
                        // implementation fails this cast.
                        LoginActivity loginActivity = (LoginActivity)jobDetailTaskFragment.callbacks;
                        // The view model coroutine is launched only when all three hold: the typed
                        // username is non-empty, a stored login email exists, and the two differ.
                        // For example, typed a and stored b launches it, while an empty stored
                        // email skips it.
                        if (!TextUtils.isEmpty(loginActivity.usernameEditText.getText().toString())) {
                            if (!TextUtils.isEmpty(loginActivity.preferences.getString("preference_login_email", ""))) {
                                if (!loginActivity.preferences.getString("preference_login_email", "").equals(loginActivity.usernameEditText.getText().toString())) {
                                    BasicMediaViewModel basicMediaViewModel = loginActivity.viewModel;
                                    basicMediaViewModel.getClass();
                                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(basicMediaViewModel), null, null, new MultiCaseCoroutine(basicMediaViewModel, null, 11), 3);
                                }
                            }
                        }
                        // Started on every successful login, whether or not the coroutine above
                        // was launched.
                        loginActivity.getProviderTaskFragment.startTask();
                        return;
                    }
                    JobDetailTaskFragment loginFragment = jobDetailTaskFragment;
                    JobDetailCallbacks callbacks = loginFragment.callbacks;
                    InvalidResponse invalidResponseResult = loginFragment.result;
                    LoginActivity loginActivity2 = (LoginActivity)callbacks;
                    Objects.requireNonNull(loginActivity2);
                    // The alert text comes from the stored result: either the server's detail or
                    // the message set with code 2 in doInBackground.
                    loginActivity2.showAlert(invalidResponseResult.detail, loginActivity2.getResources().getString(R.string.error_sign_in_alert_title));
                    loginActivity2.dismissProgress();
                    return;
                }
                return;

            default:
                Boolean res = (Boolean)obj;
                ReportTaskFragment2 reportTaskFragment = (ReportTaskFragment2)this.this$0;
                super.onPostExecute(res);
                // Success does something only when a callbacks object exists; with a detached
                // fragment the refresh is silently skipped.
                if (res) {
                    SearchCallbacksMarker callbacksSearchCallbacksMarker = reportTaskFragment.callbacks;
                    if (callbacksSearchCallbacksMarker != null) {
                        NotificationsActivity notificationsActivity = (NotificationsActivity) callbacksSearchCallbacksMarker;
                        AnalyticsEvent analyticsEvent2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.logEvent(null, "NOTIFICATION_READ_SUCCESS");
                        // On success the adapter's copies are made again from the marked list
                        // before the unread count is fetched again.
                        notificationsActivity.updateNotificationList();
                        try {
                            FragmentManager fragmentManager = notificationsActivity.getSupportFragmentManager();
                            // Reuses the count fragment found by tag and adds a new one only when
                            // none is registered, so repeated reads don't stack fragments.
                            RatingTaskFragment countFragment = (RatingTaskFragment) fragmentManager.findFragmentByTag("get_notification_count_task_fragment");
                            if (countFragment == null) {
                                countFragment = new RatingTaskFragment();
                                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                                backStackRecord.add(countFragment, "get_notification_count_task_fragment");
                                backStackRecord.commit();
                            }
                            // The count request takes no arguments, and any exception in this
                            // block is printed and ignored.
                            ApiRequestTask2 countTask = new ApiRequestTask2(countFragment, 7);
                            String[] noArgs = new String[0];
                            countTask.execute(noArgs);
                            return;
                        } catch (Exception e9) {
                            e9.printStackTrace();
                            return;
                        }
                    }
                } else if (StatusChecker.isStatus(reportTaskFragment.result.code, 3)) {
                    // A status 3 result is handed to onUpdated instead of taking the generic
                    // failure path below.
                    SearchCallbacksMarker callbacksSearchCallbacksMarker2 = reportTaskFragment.callbacks;
                    if (callbacksSearchCallbacksMarker2 != null) {
                        InvalidResponse invalidResponseResult2 = reportTaskFragment.result;
                        ((NotificationsActivity) callbacksSearchCallbacksMarker2).onUpdated(invalidResponseResult2);
                    }
                } else {
                    // Any other failure logs a failure event and sets pendingPosition to -1, but
                    // only when a callbacks object exists.
                    SearchCallbacksMarker callbacksSearchCallbacksMarker3 = reportTaskFragment.callbacks;
                    if (callbacksSearchCallbacksMarker3 != null) {
                        NotificationsActivity notificationsActivity3 = (NotificationsActivity) callbacksSearchCallbacksMarker3;
                        AnalyticsEvent analyticsEvent3 = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.logEvent(null, "NOTIFICATION_READ_FAILED");
                        notificationsActivity3.pendingPosition = -1;
                    }
                }
                return;
        }
    }
}
