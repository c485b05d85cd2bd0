package app.splash;

import android.animation.Animator;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;

/**
 * {@link android.animation.Animator.AnimatorListener} for the splash screen.
 *
 * <p>Two modes are selected via {@code navigateAfter}:
 * <ul>
 *   <li>{@code true}  – steps 1 and 3 start the activity's progress animation.</li>
 *   <li>{@code false} – leaves the splash screen, to the intro if it was not shown yet.</li>
 * </ul>
 *
 * <p>At the end of each animation the activity's {@code readyToProceed} flag is set to {@code true}.
 */
public final class SplashAnimatorListener implements Animator.AnimatorListener {

    /** The activity being animated. */
    public final SplashScreenActivity activity;

    /**
     * {@code true}  = continue with the activity's current step.
     * {@code false} = navigate to the next screen.
     */
    public final boolean navigateAfter;

    /**
     * navigateAfter is fixed for the listener's lifetime, so each animation needs its own
     * listener.
     */
    public SplashAnimatorListener(SplashScreenActivity activity, boolean navigateAfter) {
        this.activity = activity;
        this.navigateAfter = navigateAfter;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (navigateAfter) {
            int step = activity.nextStep;
            // Only steps 1 and 3 start the progress animation; any other step only sets
            // readyToProceed.
            if (step == 1 || step == 3) {
                activity.startProgressAnimation();
            }
        } else {
            activity.progressBar.clearAnimation();
            // The flag is written before the intro starts, so the intro shows at most once even if
            // it is left early.
            boolean introShown = activity.preferences.getBoolean("app_intro_shown", false);
            if (!introShown) {
                // Show the intro only once
                activity.preferences.edit().putBoolean("app_intro_shown", true).apply();
                android.content.Intent intent = new android.content.Intent(
                        activity, com.pelnelor.lulaprovider.activities.splash.SplashIntroActivity.class);
                // Clearing the task keeps the user from returning to the splash screen with Back.
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                        | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                // Must follow startActivity to apply the fade to this transition.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                activity.finish();
            } else {
                SplashScreenActivity.openLogin(activity);
            }
        }
        // Set in both modes, including after finish() or openLogin have left the screen.
        activity.readyToProceed = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
