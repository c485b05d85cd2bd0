package app.dispatch

import analytics.AnalyticsEvent as AmplitudeEvent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.view.Surface
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory
import api.converter.FormatSerializer
import inject.ValueFactory
import javax.inject.Provider
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.ResponseBody
import retrofit2.Converter
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACAdditionalPhotosScreen
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.core.AppContext
import app.media3.AppPopupWindow as HvacPromptDialog
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import listener.HvacPromptListener
import org.json.JSONException
import org.json.JSONObject

/**
 * One object fills several unrelated roles (response converter, provider, dialog listener, backend
 * lookup, map snapshot), each reading the two untyped slots primary and secondary with its own
 * casts, so callers must fill the slots with the types the method they call expects; type is only
 * read by toString.
 */
class ConverterCoroutine(
    @JvmField val type: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : Converter<ResponseBody, Any?>,
    javax.inject.Provider<Any?>,
    HvacPromptListener {

    /**
     * Takes secondary before primary and hands them to the primary constructor in field order.
     */
    constructor(type: Int, secondary: Any?, primary: Any?, swapped: Boolean) : this(type, primary, secondary)

    /**
     * Both slots start null, so each role's slots must be assigned before its methods run.
     */
    constructor(type: Int, marker: Boolean) : this(type, null, null)

    /**
     * Uses type 22, keeps the crypto info in primary and puts a pattern of zero encrypted and zero
     * skipped blocks in secondary.
     */
    constructor(info: MediaCodec.CryptoInfo) : this(22, info, MediaCodec.CryptoInfo.Pattern(0, 0))

    /**
     * Afterwards the lazy builders treat secondary as unbuilt and cast the now null primary again,
     * which throws.
     */
    fun clearState() {
        this.primary = null
        this.secondary = null
    }

    fun findBackendFactory(backendName: String): CctBackendFactory? {
        // A null secondary means the name map has not been built yet; primary must then be a
        // Context, and once built, the map is reused so package metadata is read at most once per
        // object.
        if (this.secondary as Map<*, *>? == null) {
            val context = this.primary as Context
            val metaData: Bundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    @Suppress("DEPRECATION")
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }

            // With an empty map every lookup below returns null, so a missing manifest entry never
            // throws.
            val friendlyNameToFullCls: Map<String, String> = if (metaData == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                Collections.emptyMap()
            } else {
                val mappingCache = HashMap<String, String>()
                for (key in metaData.keySet()) {
                    @Suppress("DEPRECATION")
                    val value = metaData.get(key)
                    // Only String values under keys prefixed "backend:" count, and substring(8)
                    // drops that eight-character prefix; for key "backend:a.B" with value "cct,
                    // x", both "cct" and "x" map to "a.B", and blank names are skipped.
                    if (value is String && key.startsWith("backend:")) {
                        for (friendlyName in value.split(",")) {
                            val trimmed = friendlyName.trim()
                            if (trimmed.isNotEmpty()) {
                                // A name listed under two keys keeps whichever key the bundle
                                // iterates last.
                                mappingCache[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                mappingCache
            }

            this.secondary = friendlyNameToFullCls
        }

        @Suppress("UNCHECKED_CAST")
        val backendClsName = (this.secondary as Map<String, String>)[backendName]
        // Unknown names return null without trying to load any class.
        if (backendClsName == null) return null

        // The class needs an accessible no-argument constructor; each listed reflection failure is
        // logged and becomes null instead of an exception.
        return try {
            Class.forName(backendClsName)
                .asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $backendClsName is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $backendClsName.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $backendClsName.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $backendClsName", e)
            null
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $backendClsName", e)
            null
        }
    }

    /**
     * Synchronized so concurrent first calls build the snapshot only once.
     */
    @Synchronized
    fun getUnmodifiableMap(): Map<*, *> {
        if (this.secondary as Map<*, *>? == null) {
            @Suppress("UNCHECKED_CAST")
            val map = this.primary as HashMap<Any?, Any?>
            // Copying before wrapping means later edits to the map in primary do not show in the
            // returned map.
            this.secondary = Collections.unmodifiableMap(HashMap(map))
        }
        return this.secondary as Map<*, *>
    }

    /**
     * Dismisses the dialog, logs the event, then sends the screen back.
     */
    override fun onHvacDone() {
        val dialog = this.primary as HvacPromptDialog
        dialog.dismiss()

        val loginEvent = AmplitudeEvent.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "HVAC_DONE")

        val screen = this.secondary as HVACAdditionalPhotosScreen
        screen.handleBackNavigation()
    }

    /**
     * Builds a new registry on every call from the Context held by the factory in primary and the
     * value of the provider in secondary.
     */
    override fun get(): Any? {
        val context = (this.primary as ValueFactory).value as Context
        val arg1 = (this.secondary as Provider<*>).get()
        return MetadataBackendRegistry_Factory.newInstance(context, arg1)
    }

    override fun convert(o1: ResponseBody): Any? {
        val value = o1
        val holder = this.secondary as FormatSerializer
        val descriptor = this.primary as DeserializationStrategy<*>
        // Reads the whole body into memory; this consumes the body, so each ResponseBody can be
        // converted only once.
        val text = value.string()
        // The format must be a StringFormat, and text that does not match the strategy makes
        // decodeFromString throw instead of returning null.
        return (holder.format as StringFormat).decodeFromString(descriptor, text)
    }

    /**
     * Unlike onHvacDone, navigation happens before the event is logged.
     */
    fun onCancel() {
        val dialog = this.primary as HvacPromptDialog
        dialog.dismiss()

        val screen = this.secondary as HVACAdditionalPhotosScreen
        screen.handleBackNavigation()

        val loginEvent = AmplitudeEvent.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "CANCEL_CLICKED")
    }

    override fun onAddMore() {
        val dialog = this.primary as HvacPromptDialog
        dialog.dismiss()

        val loginEvent = AmplitudeEvent.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "HVAC_ADD_MORE")

        val screen = this.secondary as HVACAdditionalPhotosScreen
        val viewModel = screen.viewModel
        // The unit is reset before the details screen opens, so that screen starts from the
        // cleared state.
        viewModel.resetUnit()

        val intent = Intent(
            screen,
            HVACUnitDetailsScreen::class.java
        )
        intent.addFlags(335544320)
        screen.startActivity(intent)
    }

    override fun toString(): String {
        // Only type 7 gets the field-based text; every other type falls back to the default Object
        // string.
        return if (this.type == 7) {
            "QualitySelector{preferredQualities=${this.primary}, fallbackStrategy=${this.secondary}}"
        } else super.toString()
    }
}
