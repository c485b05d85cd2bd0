/*
 * Wraps a no-argument lambda whose result depends on variant: 6 and 7 check, case-sensitively,
 * whether the current thread's name starts with a fixed prefix, and 8 checks whether it runs off
 * the main thread.
 */
package app.paging

import android.os.Build
import android.os.Looper
import android.view.View
import kotlinx.coroutines.cancel

class ActionInvoker(
    private val data: Any?,
    private val variant: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (variant) {
            6 -> {
                Thread.currentThread().name.startsWith(
                    "Firebase Background Thread #",
                    false
                )
            }

            7 -> {
                Thread.currentThread().name.startsWith(
                    "Firebase Blocking Thread #",
                    false
                )
            }

            8 -> {
                // This is true on any thread other than the main looper's, not only on the named
                // pools above; any other variant returns Unit.
                !Looper.getMainLooper().isCurrentThread
            }

            else -> {
            }
        }
    }
}
