package coroutines

/**
 * The scope that a screen launches its coroutines in; Java callers name
 * [kotlinx.coroutines.CoroutineScope] itself.
 */
typealias CoroutineScopeHolder = kotlinx.coroutines.CoroutineScope
