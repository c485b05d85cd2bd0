/*
 * Handles debounced clicks for several screens through one listener class: the action number picks
 * a branch, and the target object is cast to the screen or helper that branch works on. Most
 * branches check the screen's view model first and stop at the first failed check, showing an
 * alert. Only then do they track an analytics event, start an activity or send a request. The note
 * and quote branches build JSON bodies and pass them to asynchronous request classes, whose
 * results come back through a task fragment or a LiveData observer. Actions outside 0 to 7 all
 * fall to the quote confirmation branch.
 */
package app.availability.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.analytics.DialogShowListener2;

import app.booking.JobQuoteViewModel;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.login.WebViewActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.photo.VideoPlayerActivity;
import com.pelnelor.lulaprovider.activities.profile.FleetUsersListActivity;
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.profile.ProviderSupportActivity;
import com.pelnelor.lulaprovider.activities.profile.SettingsActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import api.converter.AudioRouteHolder;

import app.appliance.IdPredicate;
import app.appliance.JobNoteViewModel;

import app.resources.StringResolver;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomSpace;

import java.util.ArrayList;
import java.util.Iterator;

import app.availability.model.Attachment;
import app.availability.model.InvoiceItem;
import app.availability.model.Job;
import app.availability.model.JobInvoice;

import app.model.Session;
import app.model.TransferTask;

import app.ui.PhotoFragment;
import app.ui.ProfileTabFragment;

import app.api.QuoteConfig;
import app.api.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.handlers.JobsApi;

import app.quote.callbacks.AddTaskResultHandler;
import app.quote.callbacks.QuoteResponseObserver;
import app.quote.callbacks.QuoteTaskCallbacks;

import app.api2.ApiClient;

import app.tasks3.ApiRequestTask;
import app.tasks3.CacheTaskFragment;

import app.pusher.DebouncedClickListener;

import app.util.CommonUtils;

import app.util6.JobUtils;

/**
 * Each instance is bound to one action and one target at construction, and both are final, so a
 * view that needs different behaviour needs its own listener.
 */
public final class ActionClickListener extends DebouncedClickListener {
    /**
     * Selects the switch branch in onDebouncedClick; 0 to 7 have their own branches and every
     * other value runs the default quote confirmation.
     */
    public final int action;
    /**
     * Must be of the type the chosen branch casts to, otherwise the cast throws ClassCastException
     * on click.
     */
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    /**
     * Runs the branch for action with target as its subject; each branch ends in its own return
     * and none falls through to the next.
     */
    @Override // app.pusher.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        // Loop counter used only by the default branch when collecting deleted invoice item ids.
        int index = 0;
        Object obj = this.target;
        switch (this.action) {
            case 0:
                ((AudioRouteHolder) obj).showDatePickerDialog(null);
                return;
            case 1:
                AddJobNoteActivity addJobNoteActivity = (AddJobNoteActivity) obj;
                String note = "";
                // The note is read from the third adapter item; with two or fewer items the note
                // stays empty and no note check runs at all.
                if (addJobNoteActivity.adapter.items.size() > 2) {
                    note = ((TransferTask) addJobNoteActivity.adapter.items.get(2)).title.trim();
                    // Both job kinds alert on an empty note, but only jobs that are not make-ready
                    // also enforce the configured minimum length.
                    if (addJobNoteActivity.viewModel.job.isMakeReady()) {
                        if (TextUtils.isEmpty(note)) {
                            addJobNoteActivity.showAlert(StringResolver.getInstance().getString(R.string.add_note_empty_alert), StringResolver.getInstance().getString(R.string.add_note_empty_alert_title));
                            return;
                        }
                    } else if (TextUtils.isEmpty(note)) {
                        addJobNoteActivity.showAlert(StringResolver.getInstance().getString(R.string.add_note_empty_alert), StringResolver.getInstance().getString(R.string.add_note_empty_alert_title));
                        return;
                    } else if (AppContext.textLimitConfig != null && note.length() < AppContext.textLimitConfig.getMinCharacters()) {
                        return;
                    }
                }
                JobNoteViewModel jobNoteViewModel = addJobNoteActivity.viewModel;
                // For these uploads the after photos come from LiveData, and for others from the
                // plain afterAttachments list; either way at least one after photo is required.
                if (jobNoteViewModel.isTusUpload) {
                    if (((ArrayList) jobNoteViewModel.afterPhotos.getValue()).isEmpty()) {
                        addJobNoteActivity.showAlert(StringResolver.getInstance().getString(R.string.add_note_after_photo_empty), StringResolver.getInstance().getString(R.string.add_note_after_photo_empty_title));
                        return;
                    }
                    LiveData photosLiveData = addJobNoteActivity.viewModel.afterPhotos;
                    // A null or non-empty list is checked for a matching photo; an empty one counts as none
                    boolean hasMatchingPhoto = (photosLiveData.getValue() == null || !((ArrayList) photosLiveData.getValue()).isEmpty())
                            && ((ArrayList) photosLiveData.getValue()).stream().anyMatch(new IdPredicate(0));
                    if (!hasMatchingPhoto) {
                        addJobNoteActivity.showAlert(StringResolver.getInstance().getString(R.string.add_note_after_photo_empty), StringResolver.getInstance().getString(R.string.add_note_after_photo_empty_title));
                        return;
                    }
                } else if (jobNoteViewModel.afterAttachments.isEmpty()) {
                    addJobNoteActivity.showAlert(StringResolver.getInstance().getString(R.string.add_note_after_photo_empty), StringResolver.getInstance().getString(R.string.add_note_after_photo_empty_title));
                    return;
                }
                Job job = addJobNoteActivity.viewModel.job;
                // Only jobs that are not make-ready need an answer on whether the issue was
                // resolved, and a null value means no choice has been made yet.
                if (job != null && !job.isMakeReady() && addJobNoteActivity.viewModel.isIssueResolved == null) {
                    addJobNoteActivity.showAlert(StringResolver.getInstance().getString(R.string.is_issue_resolved_alert), "");
                    return;
                }
                // Validation has passed here; when checkNetwork(true) returns false nothing is
                // sent and no progress is shown.
                if (addJobNoteActivity.checkNetwork(true)) {
                    addJobNoteActivity.showProgress();
                    Boolean issueResolved = addJobNoteActivity.viewModel.isIssueResolved;
                    JSONObject noteRequest = new JSONObject();
                    try {
                        // A missing job id extra is sent as -1, and a JSONException is only
                        // printed, so a partly filled body is still posted.
                        noteRequest.put("job_id", addJobNoteActivity.getIntent().getLongExtra("intent_job_id", -1L));
                        noteRequest.put("notes", note);
                        noteRequest.put("is_issue_resolved", issueResolved);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CacheTaskFragment cacheTaskFragment = addJobNoteActivity.postNotesTask;
                    long longExtra = addJobNoteActivity.getIntent().getLongExtra("intent_job_id", -1L);
                    cacheTaskFragment.getClass();
                    // The body is executed by a new ApiRequestTask built on the activity's
                    // postNotesTask fragment, using the job id read again from the same intent
                    // extra.
                    new ApiRequestTask(cacheTaskFragment, longExtra, 3).execute(noteRequest);
                    return;
                }
                return;
            case 2:
                PhotoFragment photoFragment = (PhotoFragment) obj;
                Context context = photoFragment.getContext();
                // The video player opens only while the fragment has a context and a non-empty
                // media path; otherwise the click is ignored.
                if (context != null && !TextUtils.isEmpty(photoFragment.mediaPath)) {
                    AppContext.trackEvent(null, "VIDEO_CLICKED");
                    Intent intent = new Intent(context, (Class<?>) VideoPlayerActivity.class);
                    intent.addFlags(65536);
                    intent.putExtra("intent_extra_video_url", photoFragment.mediaPath);
                    context.startActivity(intent);
                    return;
                }
                return;
            case 3:
                ProfileTabFragment profileTabFragment = (ProfileTabFragment) obj;
                if (profileTabFragment.host != null) {
                    AppContext.trackEvent(null, "APPLIANCE_STORE_CLICKED");
                }
                int viewId = view.getId();
                // The FAQ item opens the help center directly and returns before any activity
                // intent is built.
                if (viewId == R.id.id_faq_item_layout) {
                    AppContext.trackEvent(null, "INTERCOM_FROM_PROFILE");
                    profileTabFragment.host.getClass();
                    Intercom.client().present(IntercomSpace.HelpCenter);
                    return;
                }
                Intent profileIntent = null;
                String storeTitle = profileTabFragment.getResources().getString(R.string.store);
                // Each remaining item maps to one activity; a view id outside this chain leaves
                // the intent null, so nothing starts.
                if (viewId == R.id.id_notification_item_layout) {
                    profileIntent = new Intent(profileTabFragment.host, (Class<?>) NotificationsActivity.class);
                } else if (viewId == R.id.id_support_item_layout) {
                    profileIntent = new Intent(profileTabFragment.host, (Class<?>) ProviderSupportActivity.class);
                } else if (viewId == R.id.id_fleet_users_item_layout) {
                    profileIntent = new Intent(profileTabFragment.host, (Class<?>) FleetUsersListActivity.class);
                } else if (viewId == R.id.id_settings_item_layout) {
                    profileIntent = new Intent(profileTabFragment.host, (Class<?>) SettingsActivity.class);
                } else if (viewId == R.id.id_appliance_store_item_layout) {
                    // The store page opens in the in-app web view, titled with the store string
                    // resolved above and flagged as coming from appliances.
                    profileIntent = new Intent(profileTabFragment.host, (Class<?>) WebViewActivity.class);
                    profileIntent.putExtra("intent_web_load_url", "https://storefronts.sibipro.com/STOREFRONT_ID");
                    profileIntent.putExtra("intent_web_load_title", storeTitle);
                    profileIntent.putExtra("intent_from_appliances", true);
                }
                if (profileIntent != null) {
                    profileTabFragment.startActivity(profileIntent);
                    return;
                }
                return;
            case 4:
                AddTaskResultHandler addTaskResultHandler = (AddTaskResultHandler) obj;
                AddTaskActivity addTaskActivity = addTaskResultHandler.activity;
                InvoiceItem invoiceItem = addTaskActivity.viewModel.lineItem;
                // The material popup opens when the line item needs material, or whenever the item
                // is not being edited; editing an item with noMaterialNeeded set, or with no line
                // item, does nothing.
                if ((invoiceItem != null && !invoiceItem.noMaterialNeeded) || !addTaskActivity.viewModel.isEditing) {
                    AppContext.trackEvent(null, "ADD MATERIAL");
                    addTaskActivity.speechRecognizer.stopListening();
                    AddTaskActivity.showSpeechPopup(addTaskActivity, null);
                    return;
                }
                return;
            case 5:
                QuoteTaskCallbacks quoteTaskCallbacks = (QuoteTaskCallbacks) obj;
                // A null target ends the click without tracking or navigation.
                if (quoteTaskCallbacks != null) {
                    quoteTaskCallbacks.getClass();
                    AddQuoteActivity addQuoteActivity = quoteTaskCallbacks.activity;
                    AppContext.trackEvent(JobUtils.toEventProperties(addQuoteActivity.viewModel.job.referenceNumber), "ADD NEW TASK CLICK");
                    addQuoteActivity.openAddTaskScreen(Boolean.FALSE);
                    addQuoteActivity.hideKeyboard();
                    return;
                }
                return;
            case 6:
                PhotosPagerActivity photosPagerActivity = (PhotosPagerActivity) obj;
                // The subject is the photo currently shown in the pager; a null entry at that
                // position ends the click.
                Attachment attachment = (Attachment) photosPagerActivity.photos.get(photosPagerActivity.viewPager.getCurrentItem());
                if (attachment != null) {
                    // While an upload runs for quote types 271 or 272, only attachments with media
                    // type code 6 may go further; any other shows the upload-in-progress error.
                    if (photosPagerActivity.photoViewModel.isUploading && (photosPagerActivity.imageQuote == 271 || photosPagerActivity.imageQuote == 272)) {
                        int mediaType = attachment.mediaTypeCode;
                        if (mediaType != 6) {
                            photosPagerActivity.showErrorDialog(photosPagerActivity.getResources().getString(R.string.image_upload_is_in_progress), false);
                            return;
                        }
                    }
                    int quoteType = photosPagerActivity.imageQuote;
                    // These quote types and HVAC quotes remove the photo at once; all others ask
                    // for confirmation first.
                    if (quoteType == 279 || quoteType == 230 || quoteType == 273 || quoteType == 275 || quoteType == 250 || photosPagerActivity.isHvacQuote()) {
                        photosPagerActivity.removeCurrentPhoto();
                        return;
                    } else {
                        // A finishing activity gets no dialog, since a dialog cannot be shown for
                        // an activity that is going away.
                        if (photosPagerActivity.isFinishing()) {
                            return;
                        }
                        AlertDialog dialog = new AlertDialog.Builder(photosPagerActivity).create();
                        dialog.setTitle(photosPagerActivity.getResources().getString(R.string.app_name));
                        dialog.setMessage(photosPagerActivity.getResources().getString(R.string.add_note_photos_clear_alert));
                        dialog.setCancelable(false);
                        // The yes and no buttons carry empty messages, and the show listener built
                        // with the activity, the dialog and 4 is attached before show() so it runs
                        // when the dialog appears.
                        dialog.setButton(-1, photosPagerActivity.getResources().getString(R.string.yes), new Message());
                        dialog.setButton(-2, photosPagerActivity.getResources().getString(R.string.no), new Message());
                        dialog.setOnShowListener(new DialogShowListener2(photosPagerActivity, dialog, 4));
                        dialog.show();
                        return;
                    }
                }
                return;
            case 7:
                ((ProviderSupportActivity) obj).getClass();
                Intercom.client().displayMessageComposer();
                return;
            default:
                // Every action without its own case lands here and confirms the quote on an
                // AddQuoteActivity.
                AddQuoteActivity activity = (AddQuoteActivity) obj;
                JobQuoteViewModel jobQuoteViewModel = activity.viewModel;
                if (jobQuoteViewModel.job != null) {
                    // Every quote item that has an invoice item must have at least one attachment;
                    // the first one lacking them stops submission, and sessions without an invoice
                    // item are skipped.
                    Iterator it = jobQuoteViewModel.quoteItems.iterator();
                    while (it.hasNext()) {
                        Session session = (Session) it.next();
                        if (session.invoiceItem == null) continue;
                        ArrayList attachments = session.invoiceItem.attachments;
                        if (attachments == null || attachments.isEmpty()) {
                            // The position shown is 1-based, so the third session in quoteItems is
                            // reported as item 3.
                            activity.showErrorDialog(StringResolver.getInstance().getString(R.string.review_quote_non_valid_quote_warning) + " " + String.format(StringResolver.getInstance().getString(R.string.add_quote_item_header_without_hash), Integer.valueOf(activity.viewModel.quoteItems.indexOf(session) + 1)), false);
                            return;
                        }
                    }
                    QuoteConfig quoteConfig = QuoteConfig.DEFAULTS;
                    JobQuoteViewModel quoteViewModel = activity.viewModel;
                    // The quote reason is stored in the shared QuoteConfig.DEFAULTS labelsById
                    // under the job's updatedAt value before either submission path runs.
                    quoteConfig.labelsById.put(quoteViewModel.job.updatedAt, quoteViewModel.quoteReason);
                    AppContext.trackEvent(JobUtils.toEventProperties(activity.viewModel.job.referenceNumber), "CONFIRM QUOTE");
                    JobQuoteViewModel submitViewModel = activity.viewModel;
                    // A live PUT is sent only when this is no onsite approval and cached quotes are not in
                    // use; otherwise the activity submits locally.
                    if (!submitViewModel.isOnsiteApproval && !submitViewModel.useCachedQuotes) {
                        if (activity.checkNetwork(true) && activity.viewModel.job != null) {
                            activity.showProgress();
                            JSONObject quoteRequest = new JSONObject();
                            JSONArray quoteItemsJson = new JSONArray();
                            Iterator itemIterator = activity.viewModel.quoteItems.iterator();
                            while (itemIterator.hasNext()) {
                                InvoiceItem quoteItem = ((Session) itemIterator.next()).invoiceItem;
                                if (quoteItem != null) {
                                    JobUtils.refreshItemTotals(activity.viewModel.job);
                                    quoteItemsJson.put(quoteItem.toJson(false, JobUtils.isFreeQuote(activity.viewModel.job)));
                                }
                            }
                            JSONArray deletedItemsJson = new JSONArray();
                            // Existing items with a positive id are listed for deletion; for ids
                            // 12, 0, -1 and 40 the array becomes [12, 40].
                            while (index < activity.viewModel.existingItems.size()) {
                                long itemId = ((InvoiceItem) activity.viewModel.existingItems.get(index)).id;
                                if (itemId > 0) {
                                    deletedItemsJson.put(itemId);
                                }
                                index++;
                            }
                            try {
                                quoteRequest.put("quote_items", quoteItemsJson);
                                quoteRequest.put("deleted_invoice_items", deletedItemsJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Job quoteJob = activity.viewModel.job;
                            // Without a job invoice id there is no URL to PUT to, so the request
                            // is dropped and progress is dismissed.
                            if (quoteJob != null) {
                                JobInvoice jobInvoice = quoteJob.lineItemGroup;
                                if (jobInvoice != null) {
                                    long invoiceId = jobInvoice.jobInvoiceId;
                                    JobsApi jobsApi = new JobsApi(2);
                                    MutableLiveData mutableLiveData = new MutableLiveData();
                                    // The invoice id is combined with the job-invoices endpoint,
                                    // and the body is sent there with PUT.
                                    String invoiceUrl = CommonUtils.concatLong(invoiceId, "https://api.provider.example/pros-api/v1/job-invoices/");
                                    new ApiClient(invoiceUrl, "PUT").sendAsync(quoteRequest, new ResponseParser(jobsApi, mutableLiveData, 8));
                                    // The parsed response lands in this LiveData, which is
                                    // observed with the activity as lifecycle owner, so
                                    // QuoteResponseObserver receives it only while the activity is
                                    // active.
                                    mutableLiveData.observe(activity, new QuoteResponseObserver(activity, 2));
                                    return;
                                }
                            }
                        }
                        // Reached whenever no request was sent: no network, no job, or no job
                        // invoice.
                        activity.dismissProgress();
                        return;
                    }
                    // With cached quotes, the non-null invoice items are put into
                    // QuoteConfig.DEFAULTS.sortChoices before submitQuote; an onsite approval
                    // without cached quotes submits straight away.
                    if (submitViewModel.useCachedQuotes) {
                        ArrayList cachedItems = new ArrayList();
                        Iterator cachedIterator = activity.viewModel.quoteItems.iterator();
                        while (cachedIterator.hasNext()) {
                            InvoiceItem cachedItem = ((Session) cachedIterator.next()).invoiceItem;
                            if (cachedItem != null) {
                                cachedItems.add(cachedItem);
                            }
                        }
                        QuoteConfig.DEFAULTS.sortChoices = cachedItems;
                    }
                    activity.submitQuote();
                    return;
                }
                return;
        }
    }
}
