package app.analytics

/**
 * Binds the measurement service to its [engine], which stores app info and conditional
 * properties.
 */
class EngineBinder(val engine: Engine) {

    interface Engine {

        fun checkStarted()

        fun loadAppInfo(appId: String?): Any?

        fun setConditionalProperty(property: ConditionalProperty, appInfo: Any)

        fun removeConditionalProperty(property: ConditionalProperty, appInfo: Any)
    }
}
