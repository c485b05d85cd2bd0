package app.dispatch5

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import java.util.Arrays

/**
 * Single-argument function whose behaviour is selected by [caseId].
 */
class DispatchFunction(
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * Each case casts its argument to the type it expects, so passing an argument of another type
     * throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? = when (caseId) {
        1 -> arg as Long
        12 -> {
            val context = arg as Context
            val activities: List<ResolveInfo> = context.packageManager
                .queryIntentActivities(
                    Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"),
                    0
                )
            val result = ArrayList<ResolveInfo>(activities.size)
            for (index in 0 until activities.size) {
                val info = activities[index]
                // Activities of other packages must be exported and their permission granted
                if (context.packageName != info.activityInfo.packageName) {
                    val activityInfo: ActivityInfo = info.activityInfo
                    if (!activityInfo.exported) {
                        continue
                    }
                    val permission = activityInfo.permission
                    // A result of 0 means the permission is granted.
                    if (permission != null && context.checkSelfPermission(permission) != 0) {
                        continue
                    }
                }
                result.add(info)
            }
            result
        }

        14 -> arg == null
        16 -> arg
        27 -> {
            @Suppress("UNCHECKED_CAST")
            (arg as () -> Any?).invoke()
            Unit
        }

        // The library-only cases and the old else (a float handed to u1.l) are in
        // DispatchFunctionLibraryCases.kt, out of the build.
        else -> throw IllegalArgumentException("DispatchFunction case $caseId")
    }
}
