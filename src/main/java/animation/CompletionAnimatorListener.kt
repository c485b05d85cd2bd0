package animation

import android.animation.Animator
import android.content.Intent
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity

/**
 * Listener of the splash screen's last progress animation (kind 1, the only kind built). When the
 * bar has reached 100 the splash screen moves on according to its nextStep: 1 opens login, 3 opens
 * the home screen with the launch intent's push extras. Step 2 (still loading) stays; the load's
 * result starts the animation again.
 */
class CompletionAnimatorListener(val kind: Int, val activity: SplashScreenActivity) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        when (activity.nextStep) {
            1 -> SplashScreenActivity.openLogin(activity)
            3 -> {
                val intent = Intent(activity, HomeActivity::class.java)
                // The push extras (id, type, status, notification, ...) go on to the home screen,
                // which opens the job or dialog that they name.
                val launchExtras = activity.intent.extras
                if (launchExtras != null) {
                    intent.putExtras(launchExtras)
                }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
