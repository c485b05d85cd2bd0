package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Receives the result of an activity launched for a result; registered like any
 * [ActivityResultCallback], it hands the [ActivityResult] on to [onResult].
 */
interface ResultListener : ActivityResultCallback<ActivityResult> {
    fun onResult(result: Any?)

    override fun onActivityResult(result: ActivityResult) {
        onResult(result)
    }
}
