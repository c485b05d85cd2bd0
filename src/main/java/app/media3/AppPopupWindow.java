/*
 * Builds full-screen popup windows for quote notes, item-added confirmations, job alerts, timers,
 * reviews and cancellation, with each constructor choosing a layout by its parameter types or an
 * int mode. Every path inflates one layout into contentView, sizes the window to MATCH_PARENT both
 * ways, gives it a background drawable, makes it focusable and sets the content view, then fills
 * texts and wires buttons. Buttons get listener objects that receive this window plus an int code,
 * and that code picks the listener's branch, so codes must stay in step with those listener
 * classes. Overloads with matching parameter counts resolve by static type: a JobDetailsActivity
 * passed with a Job gets the distance notice, while any other Context gets the build-quote popup.
 */
package app.media3;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.widgets.AppButton;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.ArrayList;

import app.analytics.BaseActivity;
import app.availability.model.Group;
import app.availability.model.Job;
import app.fonts.FontLoader;
import app.job.popup.AddMoreClickListener;
import app.job.popup.CancelPolicyClickListener;
import app.job.popup.ClearAndFinishClickListener;
import app.job.popup.DialogClickListener;
import app.job.popup.BrinoDorClickListener;
import app.jobs.ActionClickListener;
import app.garmenia.ui.GarmeNiaAdapter;
import app.resources.StringResolver;
import app.review.AppReviewClickListener;
import app.ui.popup2.DialogActionListener;
import app.ui.popup2.DistanceNoticeClickListener;
import app.ui.popup2.EnRouteDialogListener;
import app.ui.quote.JobNoteActionClickListener;
import app.util6.JobUtils;

public final class AppPopupWindow extends PopupWindow {

    public static final int defaultValue = 0;
    /**
     * Root of whichever layout the constructor inflated; being final, every constructor path
     * assigns it exactly once, and all findViewById lookups go through it.
     */
    public final View contentView;
    /**
     * Set only by the non-2 branch of the type-and-mode constructor, where it holds the
     * what's-included list adapter; every other constructor leaves it null, and its declared type
     * is Object, so readers must cast it.
     */
    public Object listAdapter;

    /**
     * Important-notes popup for quote building: the notes list starts empty and is replaced by the
     * group's items when a group is given.
     */
    public AppPopupWindow(AddQuoteActivity ctx, Group groups){
        super(ctx);
        contentView=LayoutInflater.from(ctx).inflate(R.layout.popup_build_quote_important_notes, null);

        TextView continueBtn = contentView.findViewById(R.id.id_continue_btn);
        RecyclerView notesListView = contentView.findViewById(R.id.build_quote_important_notes);
        TextView title = contentView.findViewById(R.id.notes_title);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());

        // Focusable lets the popup take key events such as Back instead of the activity
        // underneath.
        this.setFocusable(true);
        this.setContentView(contentView);

        // The adapter starts with an empty list, so the RecyclerView has valid data even when
        // groups is null.
        GarmeNiaAdapter notesAdapter = new GarmeNiaAdapter(0);
        notesAdapter.setItems(new ArrayList<>());

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ctx);
        notesListView.setLayoutManager(mLinearLayoutManager);
        notesListView.setAdapter(notesAdapter);

        // With a null group, the title keeps the layout's own text and the list stays empty;
        // notifyDataSetChanged runs in both cases, so the list redraws after setItems replaced its
        // data.
        if (groups != null){
            title.setText(groups.name);
            notesAdapter.setItems(groups.items);
        }
        notesAdapter.notifyDataSetChanged();

        // Continue uses ActionClickListener code 27; the code, not the view, decides what the
        // listener does.
        continueBtn.setOnClickListener(new ActionClickListener(27, this));
    }


    /**
     * Mode 2 builds the item-added confirmation; any other mode builds the what's-included list,
     * using type as its heading.
     */
    public AppPopupWindow(String type, int mode, Context ctx){
        super(ctx);
        switch (mode) {
            case 2:
                contentView = LayoutInflater.from(ctx).inflate(R.layout.popup_appliance_add_more, null);
                CustomTextView btnAddMore = contentView.findViewById(R.id.btn_add_more);
                CustomTextView popTitle = contentView.findViewById(R.id.popup_title);
                CustomTextView popDescription = contentView.findViewById(R.id.popup_description);
                CustomTextView btnDone = contentView.findViewById(R.id.btn_done);
                ImageView btnDismiss = contentView.findViewById(R.id.id_close_btn);

                this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setBackgroundDrawable(new BitmapDrawable());

                this.setFocusable(true);
                this.setContentView(contentView);

                // Texts are blanked first, so an unrecognised type shows empty labels rather than
                // layout text; type must be non-null here because equals is called on it.
                btnAddMore.setText("");
                popTitle.setText("");
                popDescription.setText("");

                // Only the exact, case-sensitive keys appliances, hvac and hot-water-heater set
                // texts.
                if (type.equals("appliances")) {
                    btnAddMore.setText(R.string.add_another_appliance);
                    popTitle.setText(R.string.appliance_added_successfully);
                    popDescription.setText(R.string.appliance_popup_desc);
                } else if (type.equals("hvac")) {
                    btnAddMore.setText(R.string.add_another_hvac);
                    popTitle.setText(R.string.hvac_added_successfully);
                    popDescription.setText(R.string.hvac_popup_desc);
                } else if (type.equals("hot-water-heater")) {
                    btnAddMore.setText(R.string.add_another_water_heater);
                    popTitle.setText(R.string.water_heater_added_successfully);
                    popDescription.setText(R.string.water_heater_popup_desc);
                }

                // All three buttons share AddMoreClickListener: code 0 on add-more, 1 on done, 2
                // on the close icon.
                btnAddMore.setOnClickListener(new AddMoreClickListener(this, 0));
                btnDone.setOnClickListener(new AddMoreClickListener(this, 1));
                btnDismiss.setOnClickListener(new AddMoreClickListener(this, 2));
                break;
            default:
                // Close uses ActionClickListener code 7, created before the layout is inflated and
                // attached once the close view is found.
                ActionClickListener listener = new ActionClickListener(7, this);
                contentView = LayoutInflater.from(ctx).inflate(R.layout.whats_included_popup_layout, null);

                this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setBackgroundDrawable(new BitmapDrawable());

                this.setFocusable(true);
                this.setContentView(contentView);

                ImageView close = contentView.findViewById(R.id.id_service_included_close);
                TextView popUpTextView = contentView.findViewById(R.id.id_whats_included_heading_text);
                RecyclerView lesitOfInfoList = contentView.findViewById(R.id.id_whats_included_info_list);
                new ArrayList<>();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(ctx);
                // The adapter is built with 3 here, against 0 in the notes popup; the int is
                // passed through as given, and its meaning lives in GarmeNiaAdapter.
                GarmeNiaAdapter infoListAdapter = new GarmeNiaAdapter(3);
                infoListAdapter.setItems(new ArrayList<>());
                // The adapter starts empty and is kept in listAdapter, so code holding this window
                // can reach it; the list shows nothing until items are set on it.
                this.listAdapter = infoListAdapter;
                lesitOfInfoList.setAdapter(infoListAdapter);
                lesitOfInfoList.setLayoutManager(mLayoutManager);
                // The raw type string becomes the heading text, with no resource lookup.
                popUpTextView.setText(type);
                close.setOnClickListener(listener);
                break;
        }

    }

    /**
     * Date-passed alert: description becomes the message, and close, cancel-job and request-dates
     * buttons get DialogActionListener codes 0, 1 and 2.
     */
    public AppPopupWindow(JobDetailsActivity ctx, String description){
        super(ctx);
        contentView=LayoutInflater.from(ctx).inflate(R.layout.popup_date_passed_alert_layout, null);
        ImageView closeBtn = contentView.findViewById(R.id.id_close_btn);
        TextView messageText = contentView.findViewById(R.id.id_message_text);
        TextView garmeNiaBtnText = contentView.findViewById(R.id.id_request_dates_btn);
        TextView cancelTheJobBtn = contentView.findViewById(R.id.id_cancel_btn);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setContentView(contentView);
        messageText.setText(description);

        closeBtn.setOnClickListener(new DialogActionListener(this, 0));
        cancelTheJobBtn.setOnClickListener(new DialogActionListener(this, 1));
        garmeNiaBtnText.setOnClickListener(new DialogActionListener(this, 2));
    }

    /**
     * Additional-work prompt: report, no and close buttons get DialogClickListener codes 0, 1 and
     * 2.
     */
    public AppPopupWindow(BaseActivity ctx) {
        super(ctx);
        contentView=LayoutInflater.from(ctx).inflate(R.layout.popup_additional_work_needed, null);
        CustomTextView additionalWorkReportBtn = contentView.findViewById(R.id.id_report_btn);
        CustomTextView additionalWorkNoBtn = contentView.findViewById(R.id.id_no_btn);
        ImageView closeBtn = contentView.findViewById(R.id.id_close_btn);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setContentView(contentView);

        additionalWorkReportBtn.setOnClickListener(new DialogClickListener(this, 0));
        additionalWorkNoBtn.setOnClickListener(new DialogClickListener(this, 1));
        closeBtn.setOnClickListener(new DialogClickListener(this, 2));
    }

    /**
     * Access-property popup: gmapUrl fills the selected-access text and arrivalTime fills the
     * access-notes body, and each is shown only when non-empty.
     */
    public AppPopupWindow(JobDetailsActivity ctx, String gmapUrl, String arrivalTime) {
        super(ctx);
        // The close listener (code 1) is built before inflation and attached last; the start
        // button gets code 0.
        EnRouteDialogListener closeListener = new EnRouteDialogListener(this, 1);
        contentView = LayoutInflater.from(ctx).inflate(R.layout.job_access_property_layout, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setContentView(contentView);

        TextView enrouteStartBtn = contentView.findViewById(R.id.btn_job_details);
        TextView jobDetailCloseBtn = contentView.findViewById(R.id.id_close_btn);
        TextView gmapTextView = contentView.findViewById(R.id.id_selected_access_text);
        TextView detailTextView = contentView.findViewById(R.id.id_access_notes_text);
        TextView accessNotesHeading = contentView.findViewById(R.id.id_access_notes_title);
        TextView scheduledDate = contentView.findViewById(R.id.id_schedule_date_text);
        TextView scheduledTime = contentView.findViewById(R.id.id_schedule_time_text);
        TextView constraintMessage = contentView.findViewById(R.id.id_constraint_message);
        View divider = contentView.findViewById(R.id.divider);
        LinearLayout timeConstraintView = contentView.findViewById(R.id.timeConstraint_layout);
        LinearLayout accessNotesView = contentView.findViewById(R.id.access_note_layout);

        // When both are empty, the whole access-notes block is hidden; TextUtils.isEmpty treats
        // null and "" alike, so gmapUrl null with arrivalTime "" also lands here.
        if(TextUtils.isEmpty(arrivalTime) && TextUtils.isEmpty(gmapUrl)){
            accessNotesView.setVisibility(View.GONE);
        }
        else {
            accessNotesView.setVisibility(View.VISIBLE);
            // Each text view is reset and hidden before it is conditionally shown, so a missing
            // value never leaves layout text visible. Example: gmapUrl set and arrivalTime empty
            // shows the access text and hides both the notes heading and the body.
            gmapTextView.setText("");
            gmapTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(gmapUrl)) {
                gmapTextView.setVisibility(View.VISIBLE);
                gmapTextView.setText(gmapUrl);
            }
            detailTextView.setText("");
            detailTextView.setVisibility(View.GONE);
            // The notes heading's visibility follows arrivalTime alone, not gmapUrl.
            accessNotesHeading.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(arrivalTime)) {
                detailTextView.setVisibility(View.VISIBLE);
                accessNotesHeading.setVisibility(View.VISIBLE);
                detailTextView.setText(arrivalTime);
            }
        }
        scheduledDate.setText("");
        if (!TextUtils.isEmpty(null)) {
            scheduledDate.setText(null);
        }
        scheduledTime.setText("");
        if (!TextUtils.isEmpty(null)) {
            scheduledTime.setText(null);
        }
        constraintMessage.setText("");
        divider.setVisibility(View.GONE);
        timeConstraintView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(null)){
            constraintMessage.setText(null);
            timeConstraintView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        enrouteStartBtn.setOnClickListener(new EnRouteDialogListener(this, 0));
        jobDetailCloseBtn.setOnClickListener(closeListener);
    }

    /**
     * Distance notice: two labels built from job fields plus localized unit words, then cancel,
     * continue and close buttons on DistanceNoticeClickListener codes 0, 1 and 2.
     */
    public AppPopupWindow(JobDetailsActivity ctx, Job job){
        super(ctx);
        contentView=LayoutInflater.from(ctx).inflate(R.layout.popup_job_distance_notice, null);
        TextView distanceView = contentView.findViewById(R.id.estimate_distance);
        TextView estimationView = contentView.findViewById(R.id.estimate_time);
        CustomTextView continueUberClassifiedBtn = contentView.findViewById(R.id.id_continue_button);
        TextView cancelUberClassifiedBtn = contentView.findViewById(R.id.id_job_distance_cancel_btn);
        ImageView closeBtn = contentView.findViewById(R.id.id_close_btn);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setContentView(contentView);

        distanceView.setText("");
        estimationView.setText("");
        // Each label is a value, one space, then a unit string from StringResolver; the distance
        // value goes through JobUtils.formatDistance, while the minutes value is concatenated as
        // is. The job must be non-null.
        String estimatedDistance = JobUtils.formatDistance(job.latitude)+ " "+ StringResolver.getInstance().getString(R.string.job_enroute_miles);
        String estimatedMinutes = job.closedAt + " "+ StringResolver.getInstance().getString(R.string.job_enroute_minutes);

        distanceView.setText(estimatedDistance);
        estimationView.setText(estimatedMinutes);

        cancelUberClassifiedBtn.setOnClickListener( new DistanceNoticeClickListener(this, 0));
        continueUberClassifiedBtn.setOnClickListener(new DistanceNoticeClickListener(this, 1));
        closeBtn.setOnClickListener(new DistanceNoticeClickListener(this, 2));
    }
    /**
     * Build-quote-only confirmation, used for any Context argument that does not statically
     * resolve to the JobDetailsActivity overload.
     */
    public AppPopupWindow(Context ctx, Job job){
        super(ctx);

        contentView=LayoutInflater.from(ctx).inflate(R.layout.popup_building_quote, null);
        ImageView closeBtn = contentView.findViewById(R.id.id_close_btn);
        TextView cancelBtn = contentView.findViewById(R.id.id_cancel_btn);
        AppButton buildOnlyBtn = contentView.findViewById(R.id.id_build_only_btn);
        CustomTextView preText = contentView.findViewById(R.id.id_pre_paid_txt);
        CustomTextView buildText = contentView.findViewById(R.id.id_build_a_quote_only_txt);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setContentView(contentView);

        // The prepaid note shows only when JobUtils.isPrePaid(job) and job.isSelfScheduled are
        // both true.
        if(JobUtils.isPrePaid(job) && job.isSelfScheduled) {
            preText.setVisibility(View.VISIBLE);
        } else {
            preText.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(new JobNoteActionClickListener(this, 0));
        cancelBtn.setOnClickListener(new JobNoteActionClickListener(this, 1));
        buildOnlyBtn.setOnClickListener(new JobNoteActionClickListener(this, 2));

        Typeface boldFont = FontLoader.getFont(contentView.getContext(),  R.font.inter_bold);
        // Three resource strings are joined with single spaces, and only the middle one is set
        // bold.
        String firstPart= StringResolver.getInstance().getString(R.string.confirm_build_quote_only_desc)+ " ";
        String secondPart= StringResolver.getInstance().getString(R.string.confirm_build_quote_only_desc_bold);
        String thirdpart=" "+StringResolver.getInstance().getString(R.string.confirm_build_quote_only_desclast);
        String fullString = firstPart+secondPart+thirdpart;
        int firstPartLength=firstPart.length();
        // boldLength is an end index, not a length. Example: a firstPart of 10 chars (trailing
        // space included) and a secondPart of 6 give a bold span from 10 to 16.
        int boldLength = secondPart.length()+ firstPartLength;
        SpannableString s = new SpannableString(fullString);
        // SPAN_EXCLUSIVE_INCLUSIVE means that, in that example, text inserted at index 16 picks up
        // the bold face, while text inserted at 10 does not.
        s.setSpan(new CustomTypefaceSpan(boldFont), firstPartLength, boldLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        buildText.setText(s);
    }

    /**
     * App-review prompt; ctx is used only to inflate the layout, as the window itself comes from
     * PopupWindow's no-argument constructor. Not-now and rate-us get AppReviewClickListener codes
     * 0 and 1.
     */
    public AppPopupWindow(JobCompletePaymentActivity ctx) {
        contentView = LayoutInflater.from(ctx).inflate(R.layout.app_review_layout, null);

        AppCompatButton notNow = contentView.findViewById(R.id.id_not_now);
        AppCompatButton rateUs = contentView.findViewById(R.id.id_rate_us);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setContentView(contentView);

        notNow.setOnClickListener(new AppReviewClickListener(this, 0));
        rateUs.setOnClickListener(new AppReviewClickListener(this, 1));
    }

    /**
     * Mode 4 builds the start-timer prompt, mode 5 the report-submitted notice, and any other mode
     * the cancellation confirmation.
     */
    public AppPopupWindow(Context context, int mode) {
        super(context);
        switch (mode) {
            case 4:
                contentView = LayoutInflater.from(context).inflate(R.layout.popup_start_timer, null);

                TextView cancelBtn = contentView.findViewById(R.id.id_cancel_btn);
                ImageView closeBtn = contentView.findViewById(R.id.id_close_icon);
                TextView descText = contentView.findViewById(R.id.id_desc_text);
                TextView startTimerBtn = contentView.findViewById(R.id.id_start_timer_button);

                this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setBackgroundDrawable(new BitmapDrawable());
                this.setFocusable(true);
                this.setContentView(contentView);

                Typeface typeBold = FontLoader.getFont(context, R.font.inter_bold);
                Typeface typeRegular = FontLoader.getFont(context, R.font.inter_regular);
                // The description is prefix, one space, then body; the prefix gets the bold face
                // and the color_FF4949 colour, and the body gets the regular face.
                String firstString = StringResolver.getInstance().getString(R.string.job_progress_start_timer_description_prefix);
                String secondString = StringResolver.getInstance().getString(R.string.job_progress_start_timer_description);
                String fullString = firstString + " " + secondString;
                SpannableString spannableString = new SpannableString(fullString);
                spannableString.setSpan(new CustomTypefaceSpan(typeBold), 0, firstString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The regular span starts one past the prefix to skip the joining space. Example:
                // a 7-char prefix and a 20-char body give bold 0 to 7, the space at 7, and regular
                // 8 to 28.
                spannableString.setSpan(new CustomTypefaceSpan(typeRegular), firstString.length()+1, fullString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The colour span uses INCLUSIVE_EXCLUSIVE, so it grows at its start but not at
                // its end, unlike the two font spans.
                spannableString.setSpan(new ForegroundColorSpan(StringResolver.getInstance().getColor(R.color.color_FF4949)), 0, firstString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                descText.setText(spannableString);
                // Cancel, close and start-timer get BrinoDorClickListener codes 0, 1 and 2.
                cancelBtn.setOnClickListener(new BrinoDorClickListener(this, 0));
                closeBtn.setOnClickListener(new BrinoDorClickListener(this, 1));
                startTimerBtn.setOnClickListener(new BrinoDorClickListener(this, 2));
                break;
            case 5:
                contentView = LayoutInflater.from(context).inflate(R.layout.popup_report_submitted, null);
                ImageView closeBtnCross = contentView.findViewById(R.id.id_close_btn);
                CustomTextView exitBtn = contentView.findViewById(R.id.id_exit_btn);

                this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setBackgroundDrawable(new BitmapDrawable());
                this.setFocusable(true);
                this.setContentView(contentView);

                // The cross icon and the exit button both use ClearAndFinishClickListener, with
                // codes 0 and 1.
                closeBtnCross.setOnClickListener(new ClearAndFinishClickListener(this, 0));
                exitBtn.setOnClickListener(new ClearAndFinishClickListener(this, 1));
                break;
            default:
                contentView = LayoutInflater.from(context).inflate(R.layout.popup_confirm_cancellation, null);
                ImageView closeBtnx = contentView.findViewById(R.id.id_close_btn);
                TextView cancelCloseBtn = contentView.findViewById(R.id.id_cancel_btn);
                TextView cancelJobBtn = contentView.findViewById(R.id.id_cancel_job_btn);
                TextView cancellationPolicyBtn = contentView.findViewById(R.id.id_cancellation_policy_btn);

                this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                this.setBackgroundDrawable(new BitmapDrawable());
                this.setFocusable(true);
                this.setContentView(contentView);

                // The close icon, cancel button and policy link get CancelPolicyClickListener
                // codes 0, 1 and 2.
                closeBtnx.setOnClickListener(new CancelPolicyClickListener(this, 0));
                cancelCloseBtn.setOnClickListener(new CancelPolicyClickListener(this, 1));
                cancelJobBtn.setOnClickListener(new HelpClickListener(1));
                cancellationPolicyBtn.setOnClickListener(new CancelPolicyClickListener(this, 2));

                cancelJobBtn.setOnClickListener(new ActionClickListener(8, this));
                break;
        }
    }
}
