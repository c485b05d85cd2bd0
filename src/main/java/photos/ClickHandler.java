/*
 * Sends a debounced tap to one of four actions picked by kind, with payload1 and payload2 holding
 * the objects that action casts to. Kind 0 reports a photo tap to the photo adapter's listener.
 * Kind 1 marks a notification read and opens the screen that matches its type. Kind 2 asks before
 * deleting a material item, and any other kind logs a schedule click and may open scheduling. The
 * payloads must match the kind, or the casts throw ClassCastException.
 */
package photos;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import analytics.AnalyticsEvent;

import app.api2.ApiCallTask;

import app.pusher.DebouncedClickListener;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import dispatch.Dispatcher;

import app.jobdetail.handlers.JobDetailActions;

import app.util6.JobUtils;

import java.util.ArrayList;

import app.jobs2.ItemAdapter;
import app.jobs2.JobDetailsAdapter;
import app.jobdetail.viewholder.JobItemViewHolder;

import androidx.appcompat.app.AlertDialog;

import app.profile.listeners.NotificationsRefreshListener;

import app.availability.model.Booking;
import app.availability.model.Choice;
import app.availability.model.Job;

import org.json.JSONException;
import org.json.JSONObject;

import app.quote.callbacks.AddTaskResultHandler;
import app.quote.callbacks.DialogShowListener;

import app.resources.StringResolver;

import sa.x_2;

import app.text.Format;

import app.util.CommonUtils;

public final class ClickHandler extends DebouncedClickListener {
    /**
     * Chooses the branch in onDebouncedClick: 0, 1, 2, or any other value for the default branch.
     */
    public final int kind;
    public final Object payload1;
    public final Object payload2;

    /**
     * Expected payloads: kind 0 takes PhotoListAdapter and PhotoViewHolder, kind 1 takes
     * JobDetailsAdapter and JobItemViewHolder, and kind 2 takes ItemAdapter and Choice.
     */
    public ClickHandler(androidx.recyclerview.widget.RecyclerView.Adapter payload1, Object payload2, int kind) {
        this.kind = kind;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }
    /**
     * Fixes kind at 3, so a tap always lands in the default branch with these two payloads.
     */
    public ClickHandler(Job job, JobDetailActions jobDetailActions) {
        this.kind = 3;
        this.payload1 = jobDetailActions;
        this.payload2 = job;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onDebouncedClick(View v) {
        switch(kind) {
            case 0:
                PhotoListAdapter adapter = (PhotoListAdapter) payload1;
                final PhotoViewHolder photoViewHolder = (PhotoViewHolder)payload2;
                if(adapter.listener != null) {
                    // The position is read from the holder at tap time, not captured when the cell
                    // was bound.
                    adapter.listener.onPhotoSelected(photoViewHolder.getAdapterPosition());
                }
                break;
            case 1:
                JobDetailsAdapter jobDetailsAdapter = (JobDetailsAdapter) payload1;
                final JobItemViewHolder  jobItemViewHolder = (JobItemViewHolder) payload2;
                // With a null host, the tap does nothing at all.
                NotificationsRefreshListener listner = (NotificationsRefreshListener) jobDetailsAdapter.host;
                if (listner != null) {
                    // The guard below drops positions outside the list, such as -1 or one past the
                    // end, and also an empty or null list.
                    final int pos = jobItemViewHolder.getBindingAdapterPosition();
                    NotificationsActivity activity = listner.activity;
                    ArrayList<Booking> eventList = (ArrayList<Booking>) activity.pagingState.owner;
                    if (!(eventList == null || eventList.isEmpty() || pos < 0 || pos >= eventList.size())) {
                                Booking e = ((ArrayList<Booking>) activity.pagingState.owner).get(pos);

                                // Only unarchived rows are marked read, and pendingPosition
                                // records which row. With no network the request is skipped, but
                                // the type-based navigation below still runs.
                                if (!e.archived) {
                                    activity.pendingPosition = pos;
                                    String notification_id = e.reference;
                                    if (activity.checkNetwork(false)) {
                                        JSONObject params = new JSONObject();

                                        try {
                                            params.put("notification_id", notification_id);
                                        } catch (JSONException el) {
                                            el.printStackTrace();
                                        }

                                        // The task gets the activity's markReadFragment, the
                                        // booking and 2, and runs with the params and the same id.
                                        new ApiCallTask(activity.markReadFragment, e, 2).execute(params, notification_id);
                                    }
                                }

                                // Picks the target by e.name and passes e.createdAt as the id.
                                // Names other than these four open nothing.
                                if (e.name.equals("job"))
                                    activity.openJobDetails(e.createdAt, null);
                                else if (e.name.equals("rating")) {
                                    long id = e.createdAt;
                                    if (activity.checkNetwork(true)) {
                                        activity.progressBar.setVisibility(View.VISIBLE);
                                        // A fresh Job is handed to startJobFetch together with the
                                        // url.
                                        activity.selectedNotification = new Job();
                                        String url = CommonUtils.concatLong(id, "/");
                                        // The location form of the url is used only when both
                                        // coordinates are non-null and non-empty. It appends the
                                        // latitude, "&longitude=" and the longitude to the path
                                        // from buildPath. Otherwise the concatLong result is kept.
                                        if (AppContext.latitude != null && AppContext.longitude != null
                                                && !AppContext.latitude.isEmpty()
                                                && !AppContext.longitude.isEmpty()) {
                                            StringBuilder sb = Format.buildPath("/", "?latitude=", id);
                                            sb.append(AppContext.latitude);
                                            sb.append("&longitude=");
                                            sb.append(AppContext.longitude);
                                            url = sb.toString();
                                        }
                                        activity.jobDetailsFragment.startJobFetch(url, activity.selectedNotification);
                                    }
                                } else if (e.name.equals("status_note"))
                                    activity.openJobDetails(e.createdAt, "status_note");
                                else if (e.name.equals("message"))
                                    activity.openMessages(e.createdAt, false, true);
                            }
                        }
                    break;
                case 2:
                    final Object listener = ((ItemAdapter) payload1).listener;
                    final Choice actionItem = (Choice) payload2;
                    final AddTaskResultHandler callback = (AddTaskResultHandler) listener;

                    // The activity is reached through the item adapter's listener, which must be
                    // an AddTaskResultHandler.
                    final AddTaskActivity activity = callback.activity;
                    AnalyticsEvent deleteEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "DELETE MATERIAL");
                    // Speech input is stopped before the confirmation dialog appears.
                    activity.speechRecognizer.stopListening();

                    // No dialog is built for an activity that is finishing, since showing one over
                    // a closing window fails.
                    if (!activity.isFinishing()) {
                        String message = StringResolver.getInstance().getString(R.string.quote_add_delete_material_item_msg);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        final AlertDialog dialog = builder.create();
                        dialog.setTitle(activity.getResources().getString(R.string.quote_add_delete_Material_item_title));
                        dialog.setMessage(message);
                        // Both buttons get bare Messages. DialogShowListener receives the
                        // activity, the dialog and the chosen item when the dialog shows.
                        Message posButtonAction = new Message();
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.ok), posButtonAction);
                        Message negButtonAction = new Message();
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.cancel), negButtonAction);
                        dialog.setOnShowListener(new DialogShowListener(activity, dialog, actionItem));
                        dialog.show();
                    }

                    break;
                default:
                    JobDetailActions jobDetailActions = (JobDetailActions) payload1;
                    final Job job = (Job) payload2;
                    AnalyticsEvent scheduleEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    // The event carries a bundle built from the job's reference number. Scheduling
                    // opens only for a job with hasInvoice, so otherwise the tap is only logged.
                    AppContext.logEvent(JobUtils.createJobBundle(job.referenceNumber), "SCHEDULE_NOW_BUTTON_CLICKED");
                    if (job.hasInvoice) {
                        JobDetailsActivity.openScheduleOrClaim(jobDetailActions.activity);
                    }
            }
    }
}
