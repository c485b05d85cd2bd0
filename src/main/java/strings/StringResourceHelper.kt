package strings

import app.resources.StringResolver

/**
 * Static access to the app's strings for code that holds no Context; null while the app has set
 * no context.
 */
object StringResourceHelper {

    @JvmStatic
    fun getStringResource(resId: Int): String? = StringResolver.getInstance().getStringResource(resId)
}
