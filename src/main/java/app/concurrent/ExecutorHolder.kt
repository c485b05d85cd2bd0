package app.concurrent

import java.util.concurrent.Executor

/**
 * Holds the executor that a component runs its background work on.
 */
class ExecutorHolder(val executor: Executor)
