package c3

/** ComposerImpl: the runtime's composer, as composable bodies cast the composer they receive. */
typealias t_2 = androidx.compose.runtime.Composer
