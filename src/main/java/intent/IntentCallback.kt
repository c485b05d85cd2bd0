package intent

/**
 * Told about the intent that a component was started with; the component only keeps it.
 */
interface IntentCallback
