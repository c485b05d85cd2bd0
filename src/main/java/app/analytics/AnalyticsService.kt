package app.analytics

/**
 * The remote measurement service as the app's client sees it.
 */
interface AnalyticsService {

    fun setCurrentScreen(screenName: String?, screenClass: String?, screenId: Long, packageName: String)
}
