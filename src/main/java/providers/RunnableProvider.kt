package providers

import android.util.Log
import app.api2.MediaUploadCoroutine
import app.brinodor.listeners.AmountFormatter
import app.coroutines.CoroutineLauncher
import com.pelnelor.lulaprovider.services.MediaUploadService

/**
 * Builds the poll runnable of the media upload service (kind 20), the lazy initializer of
 * MediaUploadService.pollRunnable. The runnable launches one upload pass in the service's scope;
 * offline it polls again in 5000 ms, and when the launch fails it polls again at once.
 */
class RunnableProvider(val kind: Int, val service: MediaUploadService) : () -> Runnable {

    override fun invoke(): Runnable = Runnable {
        if (!AmountFormatter.isNetworkAvailable(service)) {
            service.schedulePoll(5000L)
            return@Runnable
        }
        try {
            Log.e(service.uploadTag, "uploadRunnable start")
            CoroutineLauncher.launch(service.scope, null, null, MediaUploadCoroutine(service, null, 1), 3)
        } catch (e: Exception) {
            e.printStackTrace()
            service.schedulePoll(0L)
        }
    }
}
