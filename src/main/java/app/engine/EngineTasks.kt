package app.engine

/**
 * The set of tasks queued on the measurement engine's worker thread.
 */
class EngineTasks(val tasks: MutableList<Runnable> = ArrayList())
