package app.paint

/**
 * How text or shapes are painted: filled (FillPaintStyle) or outlined (StrokePaintStyle).
 */
sealed class PaintStyle
