package app.crash.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import support.ProcessInfo
import support.ProcessInfoBuilder

/**
 * Utilities for dealing with processes.
 */
class ProcessUtils {
    companion object {

        /** Default instance. */
        @JvmField
        val defaultInstance = ProcessUtils()

        /** Alternative instance. */
        @JvmField
        val altInstance = ProcessUtils()

        /**
         * Gets information about all the processes with the same UID as this process.
         *
         * @param context The application context.
         * @return A list of process details, one for each process with the same UID.
         */
        @JvmStatic
        fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {

            // Find out all the pids with the same uid.
            val myUid = context.applicationInfo.uid
            val defaultProcessName = context.applicationInfo.processName

            // A missing service or one of another type yields null, which gives an empty result
            // instead of a crash.
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            @Suppress("IfThenToSafeAccess")
            val allProcesses = (if (manager == null) {
                emptyList()
            } else {
                // This may return null, so the trailing elvis turns that into an empty list too.
                manager.runningAppProcesses
            }) ?: emptyList()

            // The UID filter runs over a private copy, so it never changes the list the manager
            // returned.
            val allProcessesCopy = ArrayList(allProcesses)

            val result = ArrayList<ActivityManager.RunningAppProcessInfo>()
            for (info in allProcessesCopy) {
                if (info.uid == myUid) {
                    result.add(info)
                }
            }

            val processes = ArrayList<ProcessInfo>(result.size)
            for (info in result) {
                // One running process without a name aborts the whole call instead of being
                // skipped.
                val processName = info.processName ?: throw NullPointerException("Null processName")
                val builder = ProcessInfoBuilder()
                builder.a = processName
                builder.b = info.pid
                builder.c = info.importance
                // Only the process whose name equals the application's process name is marked as
                // the default one.
                builder.d = processName == defaultProcessName
                // Mark name-independent fields (pid, importance, default flag) as set.
                builder.e = (builder.e.toInt() or 7).toByte()
                processes.add(builder.a())
            }
            return processes
        }
    }

    /**
     * Logs a message with level debug.
     *
     * @param msg The message.
     */
    fun logDebug(msg: String?) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", msg, null)
        }
    }

    /**
     * Logs a message with level verbose.
     *
     * @param msg The message.
     */
    fun logVerbose(msg: String?) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", msg, null)
        }
    }

    /**
     * Logs a message with level warning.
     *
     * @param msg The message.
     * @param t The exception to log, if any.
     */
    fun logWarning(msg: String?, t: Exception?) {
        if (isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", msg, t)
        }
    }

    /**
     * Returns true if the log level is loggable.
     *
     * @param level The log level.
     * @return True if the log level is loggable.
     */
    @Suppress("SameParameterValue")
    fun isLoggable(level: Int): Boolean {
        // INFO (4) and above always pass, so warnings always log; DEBUG (3) and VERBOSE (2) log
        // only when the tag is enabled, e.g. via setprop log.tag.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    /**
     * Gets the process ID and name for this process.
     *
     * @param context The application context.
     * @return The process details for this process.
     */
    fun getCurrentProcess(context: Context): ProcessInfo {

        val myPid = Process.myPid()
        val processes = getSameUidProcesses(context)

        // Find myself.
        var thisProcess: ProcessInfo? = null
        for (processInfo in processes) {
            // The pid is the only match key, and the first match wins.
            if ((processInfo as ProcessInfo).pid == myPid) {
                thisProcess = processInfo
                break
            }
        }

        // Build partial process details for this process if we didn't find one.
        if (thisProcess == null) {
            // Above TIRAMISU the name comes from Process; older levels fall back to Application,
            // with an empty string when that returns null.
            val processName: String = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                Process.myProcessName()
            } else {
                Application.getProcessName() ?: ""
            }

            val builder = ProcessInfoBuilder()
            builder.a = processName
            builder.b = myPid
            // This process was not in the list, so its importance is unknown and it is never
            // marked as the default process.
            builder.c = 0
            builder.d = false
            builder.e = (builder.e.toInt() or 7).toByte()
            thisProcess = builder.a()
        }
        return thisProcess
    }
}
