package app.image.model

/**
 * An image that a load produced; results hold it and compare it by equals.
 */
interface Image
