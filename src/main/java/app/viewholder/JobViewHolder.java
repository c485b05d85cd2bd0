/*
 * Holds one job row's views and models, and offers formatPeriod to build the row's date-and-time
 * line from a date, a time zone and a start/end interval.
 */
package app.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.e_2;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.Date;

import app.availability.model.Job;
import app.availability.model.TimeInterval;

import app.model.JobStatusNote;

import app.task.ActionTask;

import recycler.BaseViewHolder;

public final class JobViewHolder extends BaseViewHolder {
    public CustomTextView nameView;
    public Job statusModel;
    public JobStatusNote jobModel;
    public CustomTextView statusView;
    public CustomTextView dateView;
    public TextView countView;
    public static String formatPeriod(String tz, Date milliSec, TimeInterval statusModel) {
        // A null date, a null interval or an empty zone gives an empty string.
        if (milliSec != null && statusModel != null && !TextUtils.isEmpty(tz)) {
            String str = "";
            String serviceVisitBeginTimeInLocationTZ = statusModel.startTime;
            String serviceVisitEndTimeInLocationTZ = statusModel.endTime;
            // Both ends must be present; if either is empty, the result stays empty and no date is
            // prefixed.
            if (!(TextUtils.isEmpty(serviceVisitBeginTimeInLocationTZ) || TextUtils.isEmpty(serviceVisitEndTimeInLocationTZ))) {
                str = e_2.j(serviceVisitBeginTimeInLocationTZ, tz) + " - " + e_2.j(serviceVisitEndTimeInLocationTZ, tz);
            }
            if (!str.isEmpty()) {
                // Produces date - start - end, with each part produced by the helpers using tz.
                str = ActionTask.formatDateTime(milliSec, tz, false) + " - " + str;
            }
            return str;
        } else {
            return "";
        }
    }
    public JobViewHolder(View itemView) {
        super(itemView);
    }
}
