package mk

import com.pelnelor.lulaprovider.activities.jobdetail.ScheduleJobActivity

/**
 * The OK action of the dialog that the schedule screen shows once a job is scheduled; [kind] 0
 * closes the screen, so the pro is back on the job details, which reload on the schedule broadcast.
 */
class t_2(
    val activity: ScheduleJobActivity,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        activity.finish()
        return Unit
    }
}
