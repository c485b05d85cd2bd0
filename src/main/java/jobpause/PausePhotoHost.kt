package jobpause

import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity

/** The pause screen that shows the report's photo rows whose taps ActionHandler handles. */
class PausePhotoHost(@JvmField val activity: JobPauseActivity)
