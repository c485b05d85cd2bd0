package graph

import javax.inject.Provider

/**
 * The providers of one wired component; each is set while the graph is built.
 */
class ComponentGraph {
    var sharedProvider: Provider<*>? = null
    var contextFactory: Provider<*>? = null
    var contextualProvider: Provider<*>? = null
    var primaryFactory: Provider<*>? = null
    var storeProvider: Provider<*>? = null
    var rootProvider: Provider<*>? = null
}
