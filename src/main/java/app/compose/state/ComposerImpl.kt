package app.compose.state

/**
 * The composer that hand-written composable bodies cast their composer argument to: Compose's own
 * Composer, so the runtime's composer passes the cast.
 */
typealias ComposerImpl = androidx.compose.runtime.Composer
