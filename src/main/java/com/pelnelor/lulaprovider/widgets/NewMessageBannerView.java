package com.pelnelor.lulaprovider.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.availability.model.Job;
import app.recorder.DispatchRunnable;

/**
 * Shows how many chat messages of a job are unread: the count and a "new messages" line, hidden
 * while nothing is unread. The screen that shows the job is told when the count grows.
 */
public class NewMessageBannerView extends LinearLayout {

    /**
     * Told when the job shown in the banner has more unread messages than before.
     */
    public interface OnUnreadMessageReceived {
        void onUnreadMessageReceived(int unreadCount);
    }

    /** Holds the count and the message line; hidden while nothing is unread. */
    public final View badgeView;
    public final TextView countText;
    public final TextView messageText;
    public Job job;
    /** The unread count last shown. */
    public int unreadCount;
    public OnUnreadMessageReceived onUnreadMessageReceived;

    public NewMessageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = Math.round(8 * getResources().getDisplayMetrics().density);

        LinearLayout badge = new LinearLayout(context);
        badge.setOrientation(HORIZONTAL);
        badge.setGravity(Gravity.CENTER_VERTICAL);
        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        messageText = new TextView(context);
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.setMarginStart(gap);
        badge.addView(countText);
        badge.addView(messageText, messageParams);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        badgeView = badge;
        badgeView.setVisibility(GONE);
    }

    /**
     * Shows the unread count of [job]. The texts are set on the view's own thread; the listener is
     * told only when the count went up.
     */
    public void setJobDetail(Job job) {
        this.job = job;
        int count = job.unreadMessages;
        boolean grew = count > this.unreadCount;
        this.unreadCount = count;
        post(new DispatchRunnable(count, this));
        if (grew && this.onUnreadMessageReceived != null) {
            this.onUnreadMessageReceived.onUnreadMessageReceived(count);
        }
    }

    public void setOnUnreadMessageReceived(OnUnreadMessageReceived listener) {
        this.onUnreadMessageReceived = listener;
    }
}
