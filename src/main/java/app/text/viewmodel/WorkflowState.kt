package app.text.viewmodel

/**
 * State of the request a text form submits; the form holds null while nothing runs.
 */
sealed class WorkflowState {

    /** The request is running. */
    object Loading : WorkflowState()
}
