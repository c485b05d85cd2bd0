package app.geometry

/**
 * One side of a [Size2]: a fixed extent, or [PredictScore] when the side is left open and is
 * worked out from the source.
 */
abstract class IntervalSlot
