/*
 * Dialog with two behaviours fixed by mode: the Context constructor (mode 0) builds a full-screen
 * promotion popup in onCreate, while the activity constructor (mode 1) builds a non-cancelable
 * progress dialog with a spinning image and optional text. The Object fields are shared between
 * modes: in mode 1 they hold the AnimatorSet and text view; in mode 0 onCreate reads animatorSet
 * as a ContactInfo and PopupClickListener reads progressText as a Dispatcher, so callers must
 * store those types there. show and dismiss start and stop the spin only in mode 1.
 */
package app.media3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BaseActivity;
import app.model.ContactInfo;

public final class LoadingDialog extends Dialog {

    public Object animatorSet;
    public Object progressText;

    /**
     * 0 for the popup, 1 for the progress dialog; every overridden method branches on it.
     */
    public final int mode;


    public LoadingDialog(Context context) {
        super(context);

        this.mode = 0;
    }


    public LoadingDialog(BaseActivity activity, String progressStr) {

        super(activity);
        this.mode = 1;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setTitle(null);
        // Neither back press nor outside touch closes the progress dialog; only dismiss does.
        setCancelable(false);
        setOnCancelListener(null);

        final View layout = LayoutInflater.from(activity).inflate(R.layout.custom_progress_dialog_layout, null);

        ImageView progress =
                layout.findViewById(R.id.id_progress_image);

        progressText = layout.findViewById(R.id.id_progress_text);

        // progressStr must not be null; blank or whitespace-only text hides the label.
        if (progressStr.trim().isEmpty()) {
            ((CustomTextView) progressText).setVisibility(View.GONE);
        }
        else {
            ((CustomTextView) progressText).setVisibility(View.VISIBLE);
            ((CustomTextView) progressText).setText(progressStr);
        }

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Content is added here because mode 1's onCreate only calls super.
        addContentView(layout, params);

        final List<Animator> animList = new ArrayList<>();

        // One full turn per second, restarted from 0 without end; the set's linear interpolator
        // keeps the speed constant.
        final ObjectAnimator rotate = ObjectAnimator.ofFloat(progress, "rotation", 0f, 360f);

        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.setRepeatMode(ObjectAnimator.RESTART);
        rotate.setDuration(1000);

        animList.add(rotate);

        animatorSet = new AnimatorSet();
        ((AnimatorSet) animatorSet).setInterpolator(new LinearInterpolator());

        ((AnimatorSet) animatorSet).playTogether(animList);
    }

    @Override
    public void dismiss() {
        switch(this.mode) {
            case 1:
                // The endless rotation is ended before dismissing, since it would otherwise keep
                // running.
                if (this.animatorSet != null)
                    ((AnimatorSet) this.animatorSet).end();
                super.dismiss();
                return;
            default:
                super.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch(this.mode) {
            case 1:
                super.onCreate(savedInstanceState);
                return;

            default:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.popup_appliance_store);
                Window window = getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Removing the decor view padding and matching the parent lets the popup layout
                // fill the whole screen.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT
                        , WindowManager.LayoutParams.MATCH_PARENT);
                // Not cancelable, so the popup closes only through a call to dismiss, such as from
                // PopupClickListener.
                setCancelable(false);

                final var btnExploreStoreNow =
                        (AppCompatButton) findViewById(R.id.id_explore_store_now);
                final var btnLearnMore =
                        (AppCompatButton) findViewById(R.id.id_learn_more);
                final var sibiDesc =
                        (CustomTextView) findViewById(R.id.id_sibi_description);
                final var sibiDescSecond =
                        (CustomTextView) findViewById(R.id.id_sibi_description2);
                final var closeBtn =
                        (ImageView) findViewById(R.id.id_close_btn);

                final var data = (ContactInfo)this.animatorSet;
                // Texts are replaced only when the ContactInfo has a name or phone; if only one is
                // set, the other view gets null.
                if (data != null && (data.name != null || data.phone != null)) {
                    sibiDesc.setText(data.name);
                    sibiDescSecond.setText(data.phone);
                }

                // Indexes 0, 1 and 2 pick the explore, learn-more and close actions in
                // PopupClickListener.
                btnExploreStoreNow.setOnClickListener(new PopupClickListener(this, 0));
                btnLearnMore.setOnClickListener(new PopupClickListener(this, 1));
                closeBtn.setOnClickListener(new PopupClickListener(this, 2));
        }
    }

    @Override
    public void show() {
        switch(this.mode) {
            case 1:
                super.show();
                // Started after super.show so the spin begins once the dialog is on screen.
                if (this.animatorSet != null)
                    ((AnimatorSet) this.animatorSet).start();
                return;

            default:
                super.show();
        }
    }
}
