/*
 * Full-screen popup for editing a job's remaining time in hours and minutes. The constructor
 * converts a millisecond amount into two zero-padded fields. It wires update to a
 * TimeEditClickListener of kind 0 and wires cancel and the close icon to one of kind 1. It then
 * attaches an EditFocusListener to each field.
 */
package app.job.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.brinodor.listeners.AmountFormatter;

import com.pelnelor.lulaprovider.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class JobTimeEditPopup extends PopupWindow {
    public final View root;
    public final EditText hoursField;
    public final EditText minutesField;
    /**
     * Not set by the constructor.
     */
    public AmountFormatter callback;

    public JobTimeEditPopup(final Context context, double remainingTime) {

        TimeEditClickListener updateListener = new TimeEditClickListener(this, 0);
        TimeEditClickListener closeListener = new TimeEditClickListener(this, 1);
        root = LayoutInflater.from(context).inflate(R.layout.popup_job_time_edit, null);

        ImageView closeButton = root.findViewById(R.id.id_close_btn);
        TextView update = (TextView) root.findViewById(R.id.id_update_btn);
        TextView cancel = (TextView) root.findViewById(R.id.id_cancel_btn);
        this.hoursField = root.findViewById(R.id.id_edit_job_hours_text);
        this.minutesField = root.findViewById(R.id.id_edit_minute_text);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        setContentView(root);

        cancel.setOnClickListener(closeListener);
        update.setOnClickListener(updateListener);
        closeButton.setOnClickListener(closeListener);

        this.hoursField.setTextIsSelectable(true);

        // The value is read as milliseconds, and any fraction is dropped.
        long lo = (long) remainingTime;
        long hh = TimeUnit.MILLISECONDS.toHours(lo);

        String hr = "";

        // Zero hours leaves the field empty rather than showing 00, and digits are formatted with
        // the default locale.
        if (hh > 0) {
            hr = String.format(Locale.getDefault(), "%02d", hh);

        }
        this.hoursField.setText(hr);

        long mm = TimeUnit.MILLISECONDS.toMinutes(lo) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(lo));
        long ss = TimeUnit.MILLISECONDS.toSeconds(lo) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(lo));
        String mn;

        // leftover seconds round the minutes up
        if (ss > 0) {
            // Only whole leftover seconds count, so 60,500 ms gives 1 minute. The round-up does
            // not carry into hours: 3,570,000 ms is 0 hours, 59 minutes and 30 seconds, so hours
            // stays empty and minutes shows 60. By contrast, 5,430,500 ms gives hours 01 and
            // minutes 31.
            mm += 1;
        }

        mn = "";

        if (mm > 0) {
            mn = String.format(Locale.getDefault(), "%02d", mm);

        }
        this.minutesField.setText(mn);

        hoursField.setOnFocusChangeListener(new EditFocusListener(this, 0));
        minutesField.setOnFocusChangeListener(new EditFocusListener(this, 1));
    }
}
