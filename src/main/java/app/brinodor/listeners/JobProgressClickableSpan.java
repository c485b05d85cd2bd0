/*
 * Makes spans in job-progress text clickable, and the kind selects both the click action and the
 * look. The first constructor stores a JobProgressActivity for kinds 0 and 1. The second stores a
 * LinkAnnotation and fixes kind 2. Kind 0 restarts the job timer, kind 1 shows a JobStatusPopup,
 * and kind 2 forwards the click to the annotation's interaction listener.
 */
package app.brinodor.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.availability.model.Job;
import app.job.popup.JobStatusPopup;
import androidx.compose.ui.text.LinkAnnotation;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;

public final class JobProgressClickableSpan extends ClickableSpan {
    /**
     * Its type must match kind: kinds 0 and 1 cast it to JobProgressActivity, and any other kind
     * casts it to LinkAnnotation.
     */
    public final Object target;
    public final int kind;

    public JobProgressClickableSpan(JobProgressActivity jobProgressActivity, int i) {
        super();
        this.kind = i;
        this.target = jobProgressActivity;
    }

    @Override
    public void onClick(View view) {
        JobProgressActivity jobprogressactivity;
        switch (this.kind) {
            case 0:
                JobProgressActivity jobprogressactivity2 = (JobProgressActivity) this.target;
                Job job = jobprogressactivity2.job;
                // The timer is restarted only for a started job whose timer is stopped; the note
                // is compared null-safely once lastEventType is set.
                if (job.lastEventType != null && "started".equals(job.jobNote) && jobprogressactivity2.job.isTimerStopped()) {
                    JobProgressActivity.startJobTimer(jobprogressactivity2);
                    return;
                }
                return;
            case 1:
                jobprogressactivity = (JobProgressActivity) this.target;
                // The popup is not shown while the activity is finishing.
                if (!jobprogressactivity.isFinishing()) {
                    JobStatusPopup popup = new JobStatusPopup(jobprogressactivity, jobprogressactivity.job);
                    popup.showAtLocation(popup.contentView, 17, 0, 0);
                    return;
                }
                return;
            default:
                LinkAnnotation linkAnnotationSource = (LinkAnnotation) this.target;
                androidx.compose.ui.text.LinkInteractionListener block = linkAnnotationSource.getLinkInteractionListener();
                // An annotation without a listener ignores the click.
                if (block != null) {
                    block.onClick(linkAnnotationSource);
                    return;
                }
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            case 0:
                super.updateDrawState(textPaint);
                // The underline is turned off after super has set it, so kinds 0 and 1 draw as
                // colored text with no underline.
                textPaint.setUnderlineText(false);
                textPaint.setColor(((JobProgressActivity) this.target).getApplicationContext().getColor(R.color.color_1D66FF));
                return;
            case 1:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setColor(((JobProgressActivity) this.target).getApplicationContext().getColor(R.color.color_1D66FF));
                return;
            default:
                // Annotation spans keep the default link look from ClickableSpan.
                super.updateDrawState(textPaint);
                return;
        }
    }

    public JobProgressClickableSpan(LinkAnnotation linkAnnotationSource) {
        super();
        this.kind = 2;
        this.target = linkAnnotationSource;
    }
}
