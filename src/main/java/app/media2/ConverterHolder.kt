package app.media2

/**
 * The queries that only read the date converter take the data access object under this name.
 */
typealias ConverterHolder = MediaDatabase
