package app.util7

import androidx.camera.extensions.internal.ClientVersion
import layout.LayoutState

/**
 * Version of the vendor's camera extensions library, asked from its ExtensionVersionImpl with this
 * app's client version. Throws NoClassDefFoundError when the device has no vendor library, so the
 * caller can fall back to [ExtenderVersionFallback].
 */
class ExtenderVersionImpl : DateFormatter() {
    private val runtimeVersion: Version

    init {
        val implClass = try {
            Class.forName("androidx.camera.extensions.impl.ExtensionVersionImpl")
        } catch (e: ClassNotFoundException) {
            throw NoClassDefFoundError(e.message)
        }
        val impl = implClass.getDeclaredConstructor().newInstance()
        val reported = implClass.getMethod("checkApiVersion", String::class.java)
            .invoke(impl, ClientVersion.getCurrentVersion().toVersionString()) as String?
        runtimeVersion = Version.parse(reported) ?: Version(0, 0)
    }

    override fun getVersion(): Version = runtimeVersion

    override fun layoutItems(items: List<*>, startEdge: LayoutState): Int =
        throw UnsupportedOperationException("An extender version lays out no items")
}
