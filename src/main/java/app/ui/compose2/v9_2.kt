package app.ui.compose2

/** Typography: the material3 type scale. */
typealias v9_2 = androidx.compose.material3.Typography
