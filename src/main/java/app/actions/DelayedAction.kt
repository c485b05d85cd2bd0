package app.actions

/**
 * An action that is prepared now and carried out later, when [perform] is called.
 */
abstract class DelayedAction {

    abstract fun perform()
}
