package app.chat.ui

import android.os.Handler
import java.util.concurrent.Executor

/** Runs each submitted task on the thread of [handler]'s looper, the main thread for the shared instance. */
class MainThreadExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
