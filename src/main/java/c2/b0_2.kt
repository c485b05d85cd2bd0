package c2

/** ColumnKt (columnMeasurePolicy): app.compose.wrap.b0_2. */
typealias b0_2 = app.compose.wrap.b0_2
