/*
 * Holds a kind number and one argument, casts the argument to the type its kind expects, and runs
 * that kind's action. The actions are passing a request sender to n0_2, reading a list element,
 * building a MediaDatabase, launching camera setup, or leaving a job flow for job details, and
 * kinds with no branch return Unit.
 */
package androidx.lifecycle

import android.content.Intent
import com.pelnelor.lulaprovider.activities.camera.CameraActivity
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexConfirmationActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.database.room.database.LulaProsDataBase_Impl
import app.camera.CameraSetupCoroutine
import app.media2.MediaDatabase
import api.request.RequestSender

import kotlinx.coroutines.launch


// Runs one of several small function bodies, selected by [kind].
class a1_2(@JvmField val kind: Int, @JvmField val arg: Any?) : () -> Any {
    override fun invoke(): Any {
        // Each branch casts obj unchecked, so an argument of the wrong type throws
        // ClassCastException.
        val obj = arg
        return when (kind) {
            6 -> {
                n0_2(16, obj as RequestSender)
            }
            16 -> {
                val cameraActivity = obj as CameraActivity
                // launch returns at once, so setup runs later in the view model's scope and invoke
                // returns Unit without waiting for it.
                cameraActivity.viewModel.viewModelScope.launch {
                    CameraSetupCoroutine(1, cameraActivity).run()
                }
                Unit
            }
            // Returns the third element, so listOf(a, b, 5) gives 5, and shorter lists throw.
            17 -> {
                (obj as List<*>)[2] as Int
            }
            24 -> {
                MediaDatabase(obj as LulaProsDataBase_Impl)
            }
            26 -> {
                val activity = obj as MelriVexActivity
                val intent = Intent(activity, JobDetailsActivity::class.java)
                intent.putExtra("intent_job_id", activity.viewModel.job?.id)
                // With CLEAR_TOP, an existing job details screen in the task is reused and the
                // screens above it are closed, and a null job id still goes in as the extra.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                activity.finish()
                Unit
            }
            27 -> {
                val activity = obj as MelriVexConfirmationActivity
                val intent = Intent(activity, JobDetailsActivity::class.java)
                intent.putExtra("intent_job_id", activity.viewModel.job?.id)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                activity.finish()
                Unit
            }
            // The library-only kinds are in a1_2LibraryCases.kt; they do nothing here.
            else -> Unit
        }
    }
}
