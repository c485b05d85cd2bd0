package emoji

import android.os.Process
import java.util.concurrent.ThreadFactory

/**
 * Makes threads with one fixed name. A priority other than 0 is applied to the thread when it
 * starts running, as an android.os.Process thread priority.
 */
class NamedThreadFactory(val threadName: String, val threadPriority: Int) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        return Thread({
            if (threadPriority != 0) {
                Process.setThreadPriority(threadPriority)
            }
            runnable.run()
        }, threadName)
    }
}
