package app.paint

/**
 * Paints the inside of shapes and glyphs; the default style.
 */
object FillPaintStyle : PaintStyle()
