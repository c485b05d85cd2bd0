package app.analytics

/**
 * The screen on display: its name, its class and the id that tells instances apart.
 */
class ScreenInfo(val screenName: String?, val screenClass: String?, val screenId: Long)
