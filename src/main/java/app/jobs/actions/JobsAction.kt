package app.jobs.actions

/**
 * An action on the jobs list that runs without arguments once a request has succeeded.
 */
typealias JobsAction = () -> Unit
