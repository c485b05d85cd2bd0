/*
 * Observes responses for the pause screen, and the kind selects one of two streams. Kind 0 handles
 * available timings: on success it stores them and builds the day and time-slot lists that the
 * return-date pickers show, with each label and its object at the same position. Other kinds
 * handle one attachment upload at a time. Each success adds the attachment, drops the first queued
 * uri and starts the next upload until the queue is empty. A failure stops that chain and reports
 * how many attachments are already stored.
 */
package app.brinodor.listeners;

import androidx.lifecycle.Observer;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;

import app.util7.DateFormatter;
import app.model.JobStatusNote;
import app.resources.StringResolver;
import app.availability.model.Attachment;
import app.availability.model.Collections2;
import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.availability.model.JobTiming;
import app.availability.model.TimeInterval;
import app.status.StatusChecker;
import app.appliance.JobPauseState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public final class JobPauseObserver implements Observer {
    public final int kind;
    public final JobPauseActivity activity;

    public JobPauseObserver(JobPauseActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        JobPauseActivity activity = this.activity;
        InvalidResponse invalidResponse = (InvalidResponse) obj;
        switch (this.kind) {
            case 0:
                int i2 = JobPauseActivity.RESULT_NONE;
                int i3 = invalidResponse.code;
                // Code 1 is success, code 3 shows a plain OK dialog, and every other code shows an
                // error dialog.
                if (i3 == 1) {
                    if (invalidResponse.payload != null) {
                        JobPauseState jobPauseState = activity.viewModel;
                        jobPauseState.timings = (Collections2) invalidResponse.payload;
                        Job job = activity.job;
                        Date date = new Date();
                        JobStatusNote jobStatusNote = jobPauseState.pauseNote;
                        // The lists are filled only when timings, job and timezone are all
                        // present, and the calendar uses the job's timezone so that "today" means
                        // the job-local day.
                        if (jobPauseState.timings != null && job != null && job.timezone != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeZone(TimeZone.getTimeZone(job.timezone));
                            calendar.setTime(date);
                            ArrayList arrayList3 = jobPauseState.timings.done;
                            // For these reasons the offered days start today when slots are left, otherwise tomorrow
                            if (arrayList3 != null && !arrayList3.isEmpty() && jobStatusNote.extras != null && (jobStatusNote.extras.slug.equals("weather") || jobStatusNote.extras.slug.equals("resident-not-home") || jobStatusNote.extras.slug.equals("lockbox-access-issue"))) {
                                // Calendar field 5 is DAY_OF_MONTH, so adding 0 keeps today as the
                                // first day and adding 1 moves it to tomorrow.
                                calendar.add(5, 0);
                            } else {
                                calendar.add(5, 1);
                            }
                            Date time = calendar.getTime();
                            calendar.setTime(time);
                            // Offered days span one year from the first day
                            calendar.add(1, 1);
                            jobPauseState.dates = DateFormatter.datesBetween(time, calendar.getTime());
                            jobPauseState.timeIntervals = new ArrayList();
                            // Intervals of every pending timing are flattened in order into one
                            // list; the done list is used separately for today's slots.
                            Iterator it = jobPauseState.timings.pending.iterator();
                            while (it.hasNext()) {
                                jobPauseState.timeIntervals.addAll(((JobTiming) it.next()).intervals);
                            }
                            // Each interval gets a "start - end" label, so 09:00 and 11:00 become
                            // "09:00 - 11:00". intervalItems receives the same interval in the
                            // same order, keeping label i and interval i aligned.
                            ArrayList arrayList4 = jobPauseState.timeLabels;
                            ArrayList arrayList5 = jobPauseState.timeIntervals;
                            if (arrayList5 != null) {
                                Iterator it2 = arrayList5.iterator();
                                while (it2.hasNext()) {
                                    TimeInterval timeInterval = (TimeInterval) it2.next();
                                    arrayList4.add(timeInterval.startTimeLocal + " - " + timeInterval.endTimeLocal);
                                    jobPauseState.intervalItems.add(timeInterval);
                                }
                            }
                            // timeOptions mirrors the labels so a chosen label can later be mapped
                            // back to its index with indexOf.
                            jobPauseState.timeOptions.addAll(arrayList4);
                        }
                        JobPauseState jobPauseState2 = activity.viewModel;
                        String str = activity.job.timezone;
                        ArrayList arrayList6 = jobPauseState2.dayLabels;
                        // One label per date in order: the job-local current day shows the "today"
                        // text and the others use "EEE d MMM", such as "Tue 5 Mar".
                        Iterator it3 = jobPauseState2.dates.iterator();
                        while (it3.hasNext()) {
                            Date date2 = (Date) it3.next();
                            arrayList6.add(DateFormatter.isDateToday(date2, str) ? StringResolver.getInstance().getString(R.string.today_text) : DateFormatter.formatDate(date2, "EEE d MMM", str));
                        }
                        jobPauseState2.dayOptions.addAll(arrayList6);
                    }
                } else if (i3 == 3) {
                    activity.dismissProgress();
                    activity.showOkDialog(invalidResponse.detail);
                } else {
                    activity.showErrorDialog(invalidResponse.detail, false);
                }
                // Progress is dismissed after every outcome of the timings request.
                activity.dismissProgress();
                return;
            default:
                int i4 = JobPauseActivity.RESULT_NONE;
                if (StatusChecker.matches(invalidResponse.code, 1)) {
                    if (invalidResponse.payload != null) {
                        Attachment attachment = (Attachment) invalidResponse.payload;
                        activity.viewModel.pauseNote.attachments.add(attachment);
                        // The uri at the head of selectedUris is the one just uploaded, so it is
                        // removed before checking whether more remain.
                        if (!activity.viewModel.selectedUris.isEmpty()) {
                            activity.viewModel.selectedUris.remove(0);
                        }
                        if (!activity.viewModel.selectedUris.isEmpty()) {
                            // The next upload starts and the progress message is refreshed, which
                            // keeps the progress dialog open until the queue is drained.
                            activity.uploadSelectedFile();
                            activity.updateProgressMessage(activity.buildAttachmentMessage());
                        } else {
                            activity.dismissProgress();
                        }
                        activity.adapter.notifyDataSetChanged();
                        activity.updateButtonState();
                    }
                } else {
                    activity.dismissProgress();
                    // The message includes the count of attachments already stored; for example,
                    // after two earlier successes it reports 2.
                    activity.showErrorDialog(invalidResponse.detail + "\n" + activity.getResources().getString(R.string.image_uploaded_error_message, activity.viewModel.pauseNote.attachments.size()), false);
                }
                // The keyboard is hidden after every upload response.
                activity.hideKeyboard();
                return;
        }
    }
}
