package pipeline

/**
 * A node of a callback tree: a group of nodes, a leaf holding a value, or any other callback.
 */
interface IntCallback
