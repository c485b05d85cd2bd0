package app.analytics

import app.lambda.HostComponent

/**
 * The public entry of the measurement host, answering requests from the app.
 */
abstract class AnalyticsApi(host: AnalyticsHost) : HostComponent(host)
