/*
 * Routes clicks from many screens through one listener. The integer kind given at construction
 * picks a branch of onClick, and the target is cast to the type that branch expects, so a kind
 * paired with the wrong target fails with a ClassCastException. Branches read or write shared
 * static state on AppContext (selected job, active job, pause reason helper, settings role), then
 * dismiss dialogs or popups, start or finish activities, or start a network request. Every kind
 * without its own case falls to the default branch, which treats the target as a popup window.
 */
package app.jobs;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;


import androidx.appcompat.app.AlertDialog;
import analytics.AnalyticsEvent;
import app.availability.model.Job;
import app.hvac.photos.ClickAction;
import ui.notification.NotificationDialog;
import app.dispatch4.ActionHandler;
import dispatch.Dispatcher;
import app.resources.StringResolver;
import app.brinodor.listeners.RatingBarBinder;
import app.listeners.DialogShowListener;
import app.model.Extras;
import app.wrapper.LogoutCallback;
import app.profile.listeners.ProfileDialogListener;
import app.status.StatusChecker;
import app.tasks3.ApiRequestTask;
import app.tasks3.CancelTaskFragment;
import app.ui.ClaimedJobsFragment;
import app.ui.ClosedJobsFragment;
import app.ui.FeedUpdateHandler;
import app.ui.RefreshListener;
import app.ui.popup2.AccountFrozenPopup;
import app.util6.JobUtils;
import app.media3.AppPopupWindow;
import app.media3.AbstractBase;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelPolicyActivity;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseArrangeReturnDateActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonEntryActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.login.LoginActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotoPreviewActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.FleetUsersListActivity;
import com.pelnelor.lulaprovider.activities.profile.NotificationSettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.VerifyPhoneNumberActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashIntroActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomRatingBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared click listener; the kind selects which screen's action runs on the target.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Object the chosen branch casts and acts on; its required type depends on kind, for example a
     * JobViewHolder2 for kind 0 or a CustomRatingBar for kind 6.
     */
    public final Object target;
    /**
     * Selects the branch of onClick; values without a case, such as 2, 3, 9 or 21, reach the
     * default branch.
     */
    public final int kind;

    public ActionClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final Object target = this.target;
        // Each case acts only on its own target type and ends in break, so no case falls through
        // into the next.
        switch (this.kind) {
            // Kind 0: the new-message banner on a claimed-jobs row was tapped; clears that job's
            // unread count and opens its messages.
            case 0: {
                final JobViewHolder2 jobViewHolder = (JobViewHolder2)target;
                final RefreshListener owner = jobViewHolder.adapter.owner;
                // The adapter position can be negative when the row is not bound, which the bounds
                // checks below turn into no job.
                final int position = jobViewHolder.getAdapterPosition();
                // The result is unused; the call throws NullPointerException if owner is null, so
                // a holder whose adapter has no owner fails here before logging.
                owner.getClass();
                AnalyticsEvent.AMPLITUDE_LOGIN.getClass();
                // Logged with no bundle and before the host check, so the event is recorded even
                // when nothing opens.
                AppContext.logEvent(null, "NEW_MESSAGE_FROM_LULA_CLICKED_FROM_CLAIMED_LIST");
                final ClaimedJobsFragment fragment = owner.fragment;
                // Without a host there is nowhere to open messages, so the tap is dropped.
                if (fragment.host != null) {
                    final ArrayList<Job> list = fragment.jobAdapter.items;
                    Job job;
                    // Example: with 3 items, positions 0 to 2 pick a job, while position 3 or -1
                    // leaves job null and nothing happens.
                    if (list != null && position >= 0) {
                        if (position < list.size()) {
                            job = fragment.jobAdapter.items.get(position);
                        } else {
                            job = null;
                        }
                    }
                    else {
                        job = null;
                    }
                    if (job != null) {
                        // Zeroed before notifyItemChanged so the rebind at the end sees a zero
                        // count.
                        job.newMessageCount = 0;
                        AppContext.selectedJob = job;
                        fragment.host.openMessages(job.id, false, false);
                        // Redraws only this row rather than the whole list.
                        fragment.jobAdapter.notifyItemChanged(position);
                    }
                }
                break;
            }
            // Kind 1 mirrors kind 0 for the closed-jobs list, reaching the fragment through the
            // adapter's FeedUpdateHandler and logging a different event name.
            case 1: {
                final ClosedJobViewHolder closedJobViewHolder = (ClosedJobViewHolder)target;
                final FeedUpdateHandler owner2 = closedJobViewHolder.parentAdapter.host;
                final int b = closedJobViewHolder.getAdapterPosition();
                owner2.getClass();
                AnalyticsEvent.AMPLITUDE_LOGIN.getClass();
                AppContext.logEvent(null, "NEW_MESSAGE_FROM_LULA_CLICKED_FROM_CLOSED_LIST");
                final ClosedJobsFragment fragment2 = owner2.owner;
                if (fragment2.host != null) {
                    final ArrayList<Job> list2 = fragment2.adapter.items;
                    Job job2 = null;
                    // One combined check: a null list, a negative position or a position past the
                    // end leaves job2 null.
                    if (list2 != null && b >= 0 && b < list2.size()) {
                        job2 = fragment2.adapter.items.get(b);
                    }
                    if (job2 != null) {
                        job2.newMessageCount = 0;
                        AppContext.selectedJob = job2;
                        fragment2.host.openMessages(job2.id, false, false);
                        fragment2.adapter.notifyItemChanged(b);
                    }
                }
                break;
            }
            // Kind 4: the dialog on the job cancel screen; clears both global job references and
            // returns to HomeActivity.
            case 4: {
                final DialogShowListener dialogShowListener2 = (DialogShowListener)target;
                ((AlertDialog)dialogShowListener2.dialog).dismiss();
                final JobCancelActivity target2 = (JobCancelActivity)dialogShowListener2.target;
                final int defaultIntentLimit = JobCancelActivity.defaultIntentLimit;
                // Both are cleared before leaving, so no screen opened afterward reads the job
                // that was open here.
                AppContext.activeJob = null;
                AppContext.selectedJob = null;
                final Intent intent = new Intent(target2, HomeActivity.class);
                final int role = AppContext.settings.role;
                if (role != 1 && !StatusChecker.check(role, 4)) {
                    intent.putExtra("intent_selected_tab", 1);
                }
                else {
                    intent.putExtra("intent_selected_tab", 1);
                }
                // Flags are set before startActivity, and finish() afterwards removes the cancel
                // screen from the back stack.
                intent.setFlags(268468224);
                target2.startActivity(intent);
                target2.finish();
                break;
            }
            // Kind 5 closes the cancel policy screen.
            case 5:
                ((JobCancelPolicyActivity)target).finish();
                break;
            // Kind 6: a star of the rating bar was tapped; sets the rating to that star's index
            // and updates the review prompt.
            case 6: {
                final CustomRatingBar customRatingBar = (CustomRatingBar)target;
                // Display-only bars ignore taps and keep their rating.
                if (customRatingBar.indicatorOnly) {
                    break;
                }
                // Matched by view id; a view matching no star leaves the rating unchanged, but the
                // images are still refreshed and the listener still runs.
                if (view.getId() == customRatingBar.star1Image.getId()) {
                    customRatingBar.rating = 1.0;
                }
                else if (view.getId() == customRatingBar.star2Image.getId()) {
                    customRatingBar.rating = 2.0;
                }
                else if (view.getId() == customRatingBar.star3Image.getId()) {
                    customRatingBar.rating = 3.0;
                }
                else if (view.getId() == customRatingBar.star4Image.getId()) {
                    customRatingBar.rating = 4.0;
                }
                else if (view.getId() == customRatingBar.star5Image.getId()) {
                    customRatingBar.rating = 5.0;
                }
                // Redraws the stars from the new rating before the listener reacts.
                customRatingBar.updateStarImages();
                // The bar holds its listener as an AbstractBase, cast to RatingBarBinder below to
                // reach the rate-customer screen.
                final AbstractBase rateListener = customRatingBar.rateListener;
                if (rateListener == null) {
                    break;
                }
                final double rating = customRatingBar.rating;
                // Example: tapping star 3 sets 3.0, so the review box becomes focusable and asks
                // for a review; tapping star 5 only switches the hint to the optional-review text.
                if (rating != 5.0) {
                    final RateCustomerActivity activity2 = ((RatingBarBinder)rateListener).activity;
                    activity2.reviewEditText.setFocusable(true);
                    activity2.reviewEditText.setHint(activity2.getResources().getString(R.string.rate_leave_review));
                    break;
                }
                if (rating == 5.0) {
                    ((RatingBarBinder)rateListener).activity.reviewEditText.setHint(((RatingBarBinder)rateListener).activity.getResources().getString(R.string.rate_optional_review));
                    break;
                }
                break;
            }
            // Kind 7 only dismisses the popup.
            case 7: {
                final AppPopupWindow appPopupWindow = (AppPopupWindow)target;
                appPopupWindow.getClass();
                appPopupWindow.dismiss();
                break;
            }
            // Kind 8: confirm in the cancel-reason popup; builds the cancel request body and runs
            // it through the activity's CancelTaskFragment.
            case 8: {
                final AppPopupWindow appPopupWindow2 = (AppPopupWindow)target;
                // listAdapter carries the ClickAction holding the activity and the chosen reason;
                // if it is null the tap does nothing.
                final ClickAction clickAction = (ClickAction)appPopupWindow2.listAdapter;
                if (clickAction != null) {
                    final JobCancelActivity owner3 = (JobCancelActivity)clickAction.activity;
                    final String cancelReason = (String)clickAction.reason;
                    final int defaultIntentLimit2 = JobCancelActivity.defaultIntentLimit;
                    // checkNetwork(true) gates the request; when it returns false no progress is
                    // shown and nothing is sent.
                    if (owner3.checkNetwork(true)) {
                        owner3.showProgress();
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            // A missing intent_job_id extra yields -1, both in the body and in the
                            // first task parameter.
                            jsonObject.put("job_id", owner3.getIntent().getLongExtra("intent_job_id", -1L));
                            // The description is added only for a non-empty reason, so a null or
                            // empty reason sends just job_id.
                            if (cancelReason != null && !cancelReason.isEmpty()) {
                                jsonObject.put("cancellation_reason_description", cancelReason);
                            }
                        }
                        catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        final CancelTaskFragment cancelApi = owner3.cancelApi;
                        final Object[] params = new Object[2];
                        final long jobId = owner3.getIntent().getLongExtra("intent_job_id", -1L);
                        cancelApi.getClass();
                        // A new task is built for each tap, since an AsyncTask instance can
                        // execute only once.
                        final AsyncTask task = new ApiRequestTask(cancelApi);
                        // Parameters are passed as job id first, then the JSON body.
                        params[0] = jobId;
                        params[1] = jsonObject;
                        task.execute(params);
                    }
                }
                break;
            }
            // Kind 10: skip on the add-note screen; logs with the job's reference number and opens
            // a popup whose ActionHandler is built with code 16.
            case 10: {
                final AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                final AddJobNoteActivity addJobNoteActivity = (AddJobNoteActivity)target;
                AppContext.logEvent(JobUtils.createJobBundle(addJobNoteActivity.viewModel.job.referenceNumber), "SKIP AND BUILD QUOTE");
                // When the activity is finishing, only the event is logged and no popup is shown.
                if (!addJobNoteActivity.isFinishing()) {
                    final AppPopupWindow appPopupWindow3 = new AppPopupWindow(addJobNoteActivity, addJobNoteActivity.viewModel.job);
                    appPopupWindow3.listAdapter = new ActionHandler(addJobNoteActivity, appPopupWindow3, 16);
                    appPopupWindow3.showAtLocation(appPopupWindow3.contentView, 17, 0, 0);
                    break;
                }
                break;
            }
            // Kind 11: submit on the pause screen; checks the chosen reason before calling
            // submitJobPause.
            case 11: {
                final AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "PAUSE JOB SUBMIT BUTTON CLICKED");
                final JobPauseActivity jobPauseActivity = (JobPauseActivity)target;
                final Extras reason = jobPauseActivity.viewModel.pauseNote.extras;
                // No reason picked: an alert is shown and nothing is submitted.
                if (reason == null) {
                    jobPauseActivity.showAlert(StringResolver.get().resolve(R.string.job_pause_note_empty), StringResolver.get().resolve(R.string.job_progress_pause));
                    break;
                }
                // The lockbox reason depends on the lockboxFixed answer: null does nothing, false
                // closes the screen without submitting, true submits.
                if (reason.slug.equals("lockbox-access-issue")) {
                    final Boolean proceed = jobPauseActivity.viewModel.pauseNote.lockboxFixed;
                    if (proceed == null) {
                        break;
                    }
                    if (!proceed) {
                        jobPauseActivity.finish();
                        break;
                    }
                    JobPauseActivity.submitJobPause(jobPauseActivity);
                    break;
                }
                else {
                    JobPauseActivity.submitJobPause(jobPauseActivity);
                    break;
                }
            }
            // Kind 12: a pause reason was chosen; stores the reason helper globally and picks the
            // next screen by its slug.
            case 12: {
                final JobPauseReasonActivity jobPauseReasonActivity = (JobPauseReasonActivity)target;
                // Stored before any branch, so the helper is set whichever screen opens next.
                AppContext.pauseReasonHelper = jobPauseReasonActivity.getReasonHelper();
                // weather goes to the reason entry screen, parts-needed to the return-date screen,
                // and any other slug to JobPauseActivity.
                if (jobPauseReasonActivity.getReasonHelper().extras.slug.equals("weather")) {
                    final Intent intent2 = new Intent(jobPauseReasonActivity, JobPauseReasonEntryActivity.class);
                    // The same three extras are forwarded in each branch only when the incoming
                    // intent has extras; otherwise the next screen starts without them.
                    if (jobPauseReasonActivity.getIntent() != null && jobPauseReasonActivity.getIntent().getExtras() != null) {
                        intent2.putExtra("intent_job_id", jobPauseReasonActivity.getIntent().getExtras().getLong("intent_job_id", -1L));
                        intent2.putExtra("intent_is_from_job_progress", jobPauseReasonActivity.getIntent().getExtras().getBoolean("intent_is_from_job_progress"));
                        intent2.putExtra("intent_is_from_job_detail", jobPauseReasonActivity.getIntent().getExtras().getBoolean("intent_is_from_job_detail"));
                    }
                    jobPauseReasonActivity.startActivity(intent2);
                    break;
                }
                if (jobPauseReasonActivity.getReasonHelper().extras.slug.equals("parts-needed")) {
                    final Intent intent3 = new Intent(jobPauseReasonActivity, JobPauseArrangeReturnDateActivity.class);
                    if (jobPauseReasonActivity.getIntent() != null && jobPauseReasonActivity.getIntent().getExtras() != null) {
                        intent3.putExtra("intent_job_id", jobPauseReasonActivity.getIntent().getExtras().getLong("intent_job_id", -1L));
                        intent3.putExtra("intent_is_from_job_progress", jobPauseReasonActivity.getIntent().getExtras().getBoolean("intent_is_from_job_progress"));
                        intent3.putExtra("intent_is_from_job_detail", jobPauseReasonActivity.getIntent().getExtras().getBoolean("intent_is_from_job_detail"));
                    }
                    jobPauseReasonActivity.startActivity(intent3);
                    break;
                }
                final Intent intent4 = new Intent(jobPauseReasonActivity, JobPauseActivity.class);
                if (jobPauseReasonActivity.getIntent() != null && jobPauseReasonActivity.getIntent().getExtras() != null) {
                    intent4.putExtra("intent_job_id", jobPauseReasonActivity.getIntent().getExtras().getLong("intent_job_id", -1L));
                    intent4.putExtra("intent_is_from_job_progress", jobPauseReasonActivity.getIntent().getExtras().getBoolean("intent_is_from_job_progress"));
                    intent4.putExtra("intent_is_from_job_detail", jobPauseReasonActivity.getIntent().getExtras().getBoolean("intent_is_from_job_detail"));
                }
                jobPauseReasonActivity.startActivity(intent4);
                break;
            }
            // Kind 13: the dialog on the job progress screen; returns to HomeActivity on a tab
            // chosen by role.
            case 13: {
                final DialogShowListener dialogShowListener3 = (DialogShowListener)target;
                ((AlertDialog)dialogShowListener3.dialog).dismiss();
                final JobProgressActivity target3 = (JobProgressActivity)dialogShowListener3.target;
                final int defaultCode = JobProgressActivity.DEFAULT_CODE;
                final Intent intent5 = new Intent(target3, HomeActivity.class);
                final int role = AppContext.settings.role;
                // Example: a role other than 1 that fails StatusChecker.check(role, 4) opens tab
                // 2; role 1, or a role passing the check, opens tab 1.
                if (role != 1 && !StatusChecker.check(role, 4)) {
                    intent5.putExtra("intent_selected_tab", 2);
                }
                else {
                    intent5.putExtra("intent_selected_tab", 1);
                }
                intent5.setFlags(268468224);
                target3.startActivity(intent5);
                target3.finish();
                break;
            }
            // Kind 14: dismisses the job-details dialog and reloads the job details.
            case 14: {
                final app.jobdetail.handlers.DialogShowListener dialogListener = (app.jobdetail.handlers.DialogShowListener)target;
                dialogListener.dialog.dismiss();
                final JobDetailsActivity activity3 = dialogListener.activity;
                final int requestCode = JobDetailsActivity.DEFAULT_CODE;
                activity3.fetchJobDetails();
                break;
            }
            // Kind 15: dismisses the dialog, opens home and closes the details screen.
            case 15: {
                ((app.jobdetail.handlers.DialogShowListener)target).dialog.dismiss();
                final JobDetailsActivity activity4 = ((app.jobdetail.handlers.DialogShowListener)target).activity;
                final int requestCode = JobDetailsActivity.DEFAULT_CODE;
                activity4.openHome();
                ((app.jobdetail.handlers.DialogShowListener)target).activity.finish();
                break;
            }
            // Kind 16: the main action on job details, chosen by the job's state; a null job
            // ignores the tap.
            case 16: {
                final JobDetailsActivity jobDetailsActivity = (JobDetailsActivity)target;
                final Job job3 = jobDetailsActivity.viewModel.job;
                if (job3 != null) {
                    // The invoice is checked first: a job with an invoice goes to scheduling even
                    // if its quote was kicked back.
                    if (job3.hasInvoice) {
                        AnalyticsEvent.AMPLITUDE_LOGIN.getClass();
                        AppContext.logEvent(JobUtils.createJobBundle(job3.referenceNumber), "SCHEDULE_BUTTON_CLICKED");
                        JobDetailsActivity.openScheduleOrClaim(jobDetailsActivity);
                    }
                    else if (job3.isQuoteKickedBack()) {
                        jobDetailsActivity.viewModel.setEditing(true);
                        jobDetailsActivity.openAddQuote(jobDetailsActivity.viewModel.job.id, false, false);
                    }
                    else {
                        jobDetailsActivity.openAddQuote(jobDetailsActivity.viewModel.job.id, true, false);
                    }
                    break;
                }
                break;
            }
            // Kind 17: closes the notification dialog and marks the notification read on
            // HomeActivity; without a dispatcher nothing happens.
            case 17: {
                final Dispatcher dispatcher = (Dispatcher)((NotificationDialog)target).dispatcher;
                if (dispatcher != null) {
                    ((NotificationDialog)dispatcher.dialog).dismiss();
                    ((HomeActivity)dispatcher.activity).markNotificationRead();
                    break;
                }
                break;
            }
            // Kind 18: the popup is dismissed in every case, and its action runs first only when
            // it is dismissable and has a listener.
            case 18: {
                final AccountFrozenPopup accountFrozenPopup = (AccountFrozenPopup)target;
                if (accountFrozenPopup.dismissable && accountFrozenPopup.listener != null) {
                    final JobDetailsActivity activity5 = (JobDetailsActivity)accountFrozenPopup.listener.owner;
                    // The listener's payload is the action type string handed to handleActionType.
                    final String s = (String)accountFrozenPopup.listener.payload;
                    final int requestCode = JobDetailsActivity.DEFAULT_CODE;
                    activity5.handleActionType(s);
                }
                accountFrozenPopup.dismiss();
                break;
            }
            // Kinds 19, 20, 23 and 24 each close or step back from a single screen.
            case 19:
                ((PhotoPreviewActivity)target).finish();
                break;
            case 20:
                ((PhotosPagerActivity)target).handleBack();
                break;
            // Kind 22: after the phone dialog, opens phone verification through launcher2 with the
            // entered number trimmed and normalized.
            case 22: {
                final ProfileDialogListener phoneDialogListener = (ProfileDialogListener)target;
                phoneDialogListener.dialog.dismiss();
                final AccountSettingsActivity activity6 = phoneDialogListener.activity;
                final int requestCode = AccountSettingsActivity.NO_FLAGS;
                activity6.getClass();
                final Intent intent6 = new Intent(activity6, VerifyPhoneNumberActivity.class);
                intent6.putExtra("intent_verify_phone_text", JobUtils.normalizePhone(activity6.phoneText.getText().toString().trim()));
                activity6.launcher2.launch(intent6);
                break;
            }
            case 23:
                ((FleetUsersListActivity)target).handleBack();
                break;
            case 24:
                ((NotificationSettingsActivity)target).handleBack();
                break;
            // Kind 25: saves the quote state before opening job details; a null job means no
            // action.
            case 25: {
                final AddQuoteActivity addQuoteActivity = (AddQuoteActivity)target;
                if (addQuoteActivity.viewModel.job != null) {
                    addQuoteActivity.saveQuoteState();
                    AnalyticsEvent.AMPLITUDE_LOGIN.getClass();
                    AppContext.logEvent(JobUtils.createJobBundle(addQuoteActivity.viewModel.job.referenceNumber), "BUILD_QUOTE_JOB_DETAIL_CLICKED");
                    addQuoteActivity.openJobDetails(addQuoteActivity.viewModel.job.id, true);
                    break;
                }
                break;
            }
            // Kind 26: leaves the intro for the login screen with a fade;
            // overridePendingTransition comes right after startActivity so the fade applies to
            // that transition.
            case 26: {
                final SplashIntroActivity splashIntroActivity = (SplashIntroActivity)target;
                final int initialPage = SplashIntroActivity.INITIAL_PAGE;
                splashIntroActivity.getClass();
                splashIntroActivity.startActivity(new Intent(splashIntroActivity, LoginActivity.class));
                splashIntroActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                splashIntroActivity.finish();
                break;
            }
            // Every kind without a case lands here and needs an AppPopupWindow whose listAdapter
            // is a LogoutCallback; the popup returned by getData is dismissed, and a null callback
            // does nothing.
            default: {
                final LogoutCallback listener = (LogoutCallback)((AppPopupWindow)target).listAdapter;
                if (listener != null) {
                    ((AppPopupWindow)listener.getData()).dismiss();
                    break;
                }
                break;
            }
        }
    }
}
