package app.availability.model

/**
 * Told when a task has completed, with the task.
 */
fun interface FailureListener<T> {

    fun onFailure(task: Location2<T>)
}
