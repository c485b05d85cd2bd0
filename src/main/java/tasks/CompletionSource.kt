package tasks

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The completion source of a service call whose result is taken as Any?.
 */
typealias CompletionSource = TaskCompletionSource<Any?>
