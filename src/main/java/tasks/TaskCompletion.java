package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The completion source that a service callback settles with the call's result or failure.
 */
public class TaskCompletion extends TaskCompletionSource<Object> {
}
