package app.analytics

/**
 * A user property that is set when its condition holds; a [userProperty] whose value is null
 * stands for removing it.
 */
class ConditionalProperty(val appId: String?, val userProperty: UserProperty) {

    class UserProperty(private val value: Any?) {
        fun value(): Any? = value
    }
}
