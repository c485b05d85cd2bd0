/*
 * Runs one of three network calls off the main thread, chosen by mode, and reports the outcome to
 * the host of the owning retained fragment on the main thread. Mode 0 submits a quote, mode 1
 * fetches a page of provider notifications, and any other mode uploads a job image. doInBackground
 * leaves the raw response in output, or for uploads in the PaymentTaskFragment's result and
 * review, and returns a Boolean. onPostExecute switches on the same mode, reads that stored state
 * and calls the matching activity method. Each mode needs owner, input and payload of particular
 * types, because both methods cast them without checks.
 */
package app.tasks3;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.api2.ApiClient;
import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.dispatch4.ActionHandler;
import app.model.PaginationItem;
import delayed.DelayedRunnable;
import com.bumptech.glide.c_2;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import app.status.StatusChecker;
import app.util6.JobUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiRequestTask3 extends AsyncTask{

    /**
     * Selects the branch in both doInBackground and onPostExecute; being final, the two methods
     * take the same branch.
     */
    public final int mode;
    /**
     * Their meaning depends on mode. Mode 0 takes a Job and a JSON body, mode 1 takes an
     * ActionHandler and a URL suffix, and the upload takes form fields and the image File.
     */
    public final Object input, payload;
    public final Fragment owner;
    /**
     * Written in doInBackground and read in onPostExecute. For modes 0 and 1 it holds the
     * InvalidResponse, while the upload constructor fills it with the job media id that the
     * default branch reads back.
     */
    public Object output;

    /**
     * In this general constructor args1 becomes input and args2 becomes payload. Used with a mode
     * other than 0 or 1, it leaves output null, so the upload passes a null media id.
     */
    public ApiRequestTask3(Fragment component, Object args1, Object args2, int mode){
        this.mode = mode;
        this.owner = component;
        this.payload = args2;
        this.input = args1;
    }
    @Override public final Object doInBackground(Object...objects){
        // mode 0: quote submit, mode 1: notifications fetch, otherwise: job image upload
        switch(mode){

            case 0:
                Job quote = (Job) input;
                String url = "https://api.service.example/pros-api/v1/quotes/" + quote.updatedAt + "/submit";
                ApiClient submitReq = new ApiClient(url, "POST");
                output = submitReq.postJson((JSONObject) payload);
                // Only the status decides success here; the body is not parsed, and output keeps
                // the InvalidResponse for onPostExecute's error path.
                return StatusChecker.matches(((InvalidResponse) output).code, 1);
            case 1:{
                // Lowers this worker thread's scheduling priority; on Android, larger values mean
                // lower priority.
                android.os.Process.setThreadPriority(9);
                String param = (String) payload;
                // payload is appended to the endpoint as it stands, so it must be empty or a
                // ready-made suffix; a null payload would append the text null.
                ApiClient notificationRequestListener = new ApiClient("https://api.service.example/pros-api/v1/provider-notifications" + param, "GET");
                output = notificationRequestListener.postJson(null);
                if(!StatusChecker.matches(((InvalidResponse) output).code, 1)){
                    return Boolean.FALSE;
                }else {
                    // This becomes the return value. It stays true when the body has a meta object
                    // and turns false when meta is absent; in that case the list is left untouched
                    // and onPostExecute takes its failure branch.
                    boolean updateDeviceSession = true;
                    String content = ((InvalidResponse) output).message;

                    ShareTaskFragment fragment = (ShareTaskFragment) owner;
                    ActionHandler h = (ActionHandler) input;

                    try{
                        JSONObject initialLayer = new JSONObject(content);
                        JSONObject dataLayer = initialLayer.optJSONObject("meta");

                        if(dataLayer != null){
                            PaginationItem paginationItem = new PaginationItem(dataLayer);
                            // The parsed pagination replaces h.payload before the list is changed.
                            h.payload = paginationItem;

                            // A null prevCursor marks the first page, so the shared list in
                            // h.owner is emptied before the new rows are handed on; a non-null
                            // prevCursor leaves existing rows in place.
                            if(paginationItem.prevCursor == null){
                                ((ArrayList) h.owner).clear();
                            }
                            // getJSONArray throws when data is missing or is not an array, which
                            // sends control to the catch below and turns the fetch into a failure.
                            JSONArray list = initialLayer.getJSONArray("data");
                            // An empty array still returns true, leaving the list cleared or
                            // unchanged.
                            if(list != null && list.length() > 0){
                                c_2.L(h, list);
                            }
                        }else{
                            updateDeviceSession = false;
                        }

                    }catch(Exception e){
                        // Any parse or cast failure rewrites the successful response as code 2
                        // with a readable detail, so the failure path has a message to show.
                        e.printStackTrace();
                        ((InvalidResponse) output).code = 2;
                        // getResources needs an attached fragment; when it is detached, a fixed
                        // English message is used instead.
                        if(fragment.isAdded()){
                            ((InvalidResponse) this.output).detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        }else{
                            ((InvalidResponse) this.output).detail = "An unexpected error occured.";
                        }
                        return Boolean.FALSE;
                    }
                    return Boolean.valueOf(updateDeviceSession);
                }
            }

            default:{
                ApiClient mediaUploader = new ApiClient("https://api.service.example/pros-api/v1/jobs/image/upload", "POST");
                // Upload results go onto this fragment rather than into output, and onPostExecute
                // reads them back from there.
                PaymentTaskFragment fragment = (PaymentTaskFragment) owner;
                HashMap<String, String> postData = (HashMap<String, String>) input;
                File mediaFile = (File) payload;
                // Reads the job media id that the four-argument constructor stored in output.
                String jobMediaId = (String) output;

                // The multipart upload sends the form fields, the file and the media id; its last
                // argument is null.
                fragment.result = mediaUploader.uploadMultipart(postData, mediaFile, jobMediaId, null);

                if(StatusChecker.matches(fragment.result.code, 1)){
                    String transactionRecord = fragment.result.message;
                    try{
                        JSONObject record = new JSONObject(transactionRecord);
                        fragment.review = new Attachment();
                        // isNull is true for both a missing key and JSON null, so either gives the
                        // default. For example, {"job_media_id": 42, "user_type": null} yields
                        // attachmentId 42 and mediaTag "".
                        fragment.review.attachmentId = record.isNull("job_media_id") ? 0: record.getLong("job_media_id");
                        // The attachment URL is the local file's absolute path, not a server
                        // location.
                        fragment.review.attachmentUrl = mediaFile.getAbsolutePath();

                        fragment.review.mediaTag = record.isNull("user_type") ? "" : record.getString("user_type");

                        // service_id is read but its value is not kept
                        if(!record.isNull("service_id")){
                            record.getLong("service_id");
                        }
                        fragment.review.fileExtension = record.isNull("media_source") ? "" : record.getString("media_source");
                    }catch(Exception e){
                        e.printStackTrace();
                        // As in mode 1, a body that fails to parse changes the result to code 2
                        // and fills detail.
                        fragment.result.code = 2;
                        if(fragment.isAdded()){
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        }else{
                            fragment.result.detail = "An unexpected error occured.";
                        }
                        return Boolean.FALSE;
                    }
                }else{
                    // On a non-success status, false is returned and the server's own result stays
                    // on the fragment.
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
        }
    }
    @Override public final void onPostExecute(Object result){

        // Runs on the main thread. Modes 0 and 1 do nothing while the host reference is null,
        // which is the case while the fragment is detached.
        switch(mode){
            case 0: // quote submit
                Boolean submitted = (Boolean) result;
                super.onPostExecute(submitted);
                // The host stored in callbacks must be a QuoteReviewActivity, because every call
                // below casts to it.
                QuoteReviewTaskFragment fragment0 = (QuoteReviewTaskFragment) owner;

                if(fragment0.callbacks != null){
                    // On success, the quote item ids are collected and an event is logged with a
                    // bundle built from the job's reference number before navigating.
                    if(submitted){
                        ((QuoteReviewActivity) fragment0.callbacks).collectQuoteItemIds();
                        AppContext.logEvent(JobUtils.createJobBundle(((QuoteReviewActivity) fragment0.callbacks).viewModel.job.referenceNumber), "SUBMITTED QUOTE SUCCESSFULLY");
                        // A non-editable quote, or an editable one with zero invoice photos,
                        // closes the progress and opens the submitted screen at once.
                        if(((QuoteReviewActivity) fragment0.callbacks).viewModel.isEditable){
                            if(((QuoteReviewActivity) fragment0.callbacks).viewModel.countInvoicePhotos() == 0){
                                ((QuoteReviewActivity) fragment0.callbacks).dismissProgress();
                                ((QuoteReviewActivity) fragment0.callbacks).openQuoteSubmitted();
                            }else{
                                // With invoice photos, the submitted screen is not opened here; a
                                // DelayedRunnable for the activity is posted to the main looper to
                                // run after 10000 ms, that is 10 seconds.
                                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(((QuoteReviewActivity) fragment0.callbacks), false, 2), 10000);
                            }
                        }else{
                            ((QuoteReviewActivity) fragment0.callbacks).dismissProgress();
                            ((QuoteReviewActivity) fragment0.callbacks).openQuoteSubmitted();
                        }
                    }else{
                        // A code matching 3 goes to onNotificationResult instead of an error
                        // dialog; any other failure logs an event and shows output's detail.
                        if(StatusChecker.matches(((InvalidResponse) output).code, 3)){
                            ((QuoteReviewActivity) fragment0.callbacks).onNotificationResult(((InvalidResponse) output));
                        }else{
                            ((QuoteReviewActivity) fragment0.callbacks).dismissProgress();
                            AppContext.logEvent(null, "QUOTE SUBMIT FAILED");
                            ((QuoteReviewActivity) fragment0.callbacks).showErrorDialog(((InvalidResponse) output).detail, false);
                        }
                    }
                }
                break;

            case 1: // notification
                Boolean success1 = (Boolean) result;
                super.onPostExecute(success1);
                ShareTaskFragment fragment1 = (ShareTaskFragment) owner;

                if(fragment1.listener != null){
                    // success1 is false for errors and also for a body without meta, so both cases
                    // go to the branch below.
                    if(success1){
                        NotificationsActivity activity = (NotificationsActivity) fragment1.listener;
                        AppContext.logEvent(null, "GET_ALL_NOTIFICATION_LIST_SUCCESS");
                        activity.progressBar.setVisibility(View.GONE);
                        activity.updateNotificationList();
                    }else{ // failed | empty
                        if(StatusChecker.matches(((InvalidResponse) output).code, 3)){
                            ((NotificationsActivity) fragment1.listener).onNotificationResult(((InvalidResponse) output));
                        }else{ // failed
                            NotificationsActivity activity = (NotificationsActivity) fragment1.listener;
                            AppContext.logEvent(null, "GET_ALL_NOTIFICATION_LIST_FAILED");
                            activity.progressBar.setVisibility(View.GONE);
                            activity.showErrorDialog(((InvalidResponse) output).detail, false);
                            // The list is refreshed even on failure, after the error dialog is
                            // shown.
                            activity.updateNotificationList();
                        }
                    }
                }
                break;

            default:
                // This branch checks listener separately in each outcome, and it reads
                // fragment2.result and review rather than output.
                Boolean success2 = (Boolean) result;

                PaymentTaskFragment fragment2 = (PaymentTaskFragment) owner;
                super.onPostExecute(success2);

                if(success2){
                    if(fragment2.listener != null){
                        // Success hands over the Attachment built in doInBackground.
                        fragment2.listener.onPaymentRecord(fragment2.review);
                    }

                }else if(StatusChecker.matches(fragment2.result.code, 3)){
                    if(fragment2.listener != null){
                        fragment2.listener.onNotificationResult(fragment2.result);
                    }

                }else{
                    if(fragment2.listener != null){
                        fragment2.listener.onPaymentFailed(fragment2.result);
                    }
                }
                break;
        }
    }

    /**
     * Upload constructor: it sets mode to 2, which falls to the default branch, and stores the job
     * media id in output for doInBackground to read.
     */
    public ApiRequestTask3(PaymentTaskFragment component, HashMap args1, File args2, String jobMediaId){
        this.mode = 2;
        this.owner = component;
        this.input = args1;
        this.payload = args2;
        this.output = jobMediaId;
    }
}
