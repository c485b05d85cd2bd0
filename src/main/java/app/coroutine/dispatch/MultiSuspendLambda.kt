/*
 * Runs one of several suspend jobs chosen by an integer kind, with four untyped slots cast back to
 * real types inside invoke. Kind 0 performs an HTTPS GET and passes the parsed JSON body, or an
 * error text, to callbacks. Kind 8 builds a SQL query with placeholders and runs it through Room's
 * performSuspending. Kind 9 loads media items from URIs and reports each one to a callback. Any
 * other kind returns Unit without doing work, so each constructor's slot layout must match the
 * casts in the branch its kind selects.
 */
package app.coroutine.dispatch

import android.content.Context
import android.net.Uri
import app.media2.MediaUploadFilteredQuery as FilteredUploadsQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import loader.MediaLoader
import app.db.entities.MediaUploadData as MediaItem
import org.json.JSONObject
import api.response.MediaUploadRepository

/**
 * Suspend lambda wrapper for coroutine continuation.
 */
class MultiSuspendLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val resumeLabel: Int
) : suspend (Any?) -> Any? {

    /**
     * Sets kind 10, with block in first, current in third and action in fourth; second stays null.
     */
    constructor(
        block: (CoroutineScope) -> Any?,
        current: AtomicReference<Any?>,
        action: suspend (Any?) -> Any?
    ) : this(10, block, null, current, action, 0)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, first, second, third, fourth, 0)

    constructor(first: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, first, null, third, fourth, 0)

    constructor(third: Any?, fourth: Any?, kind: Int) :
        this(kind, null, null, third, fourth, 0)

    /**
     * Sets kind 9 and stores count in resumeLabel; this is the only constructor that gives that
     * field a non-zero value.
     */
    constructor(
        uris: List<*>,
        onEmpty: () -> Unit,
        count: Int,
        context: Context,
        onItem: (MediaItem, Boolean) -> Unit
    ) : this(9, uris, onEmpty, context, onItem, count)

    /**
     * Sets kind 7, with the collector in third and block in fourth.
     */
    constructor(collector: FlowCollector<Any?>, block: suspend (Any?) -> Any?) :
        this(7, null, null, collector, block, 0)

    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val onError = fourth as suspend (String) -> Unit
                try {
                    // Slot layout here: first is a request with a url, second holds extra headers,
                    // third is the success callback and fourth is the error callback.
                    val connection = (first as JsonRequest).url.openConnection() as HttpsURLConnection
                    connection.requestMethod = "GET"
                    connection.setRequestProperty("Accept", "application/json")
                    // These headers are set after Accept, so a map entry keyed Accept replaces it.
                    for ((key, value) in second as Map<String, String>) {
                        connection.setRequestProperty(key, value)
                    }
                    val responseCode = connection.responseCode
                    // Only exactly 200 counts as success; any other code, including other 2xx
                    // values, goes to onError with the code in the text.
                    if (responseCode == 200) {
                        val inputStream = connection.inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        val builder = StringBuilder()
                        while (true) {
                            val line = reader.readLine() ?: break
                            builder.append(line)
                        }
                        reader.close()
                        inputStream.close()
                        (third as suspend (JSONObject) -> Unit)(JSONObject(builder.toString()))
                        return Unit
                    }
                    onError("Bad response code: $responseCode")
                } catch (e: Exception) {
                    onError(e.message ?: e.toString())
                }
                return Unit
            }
            8 -> {
                val dao = (first as MediaUploadRepository).database
                val excludedIds = second as ArrayList<*>
                val externalId = third as String
                val uploadTypes = fourth as ArrayList<*>
                val builder = StringBuilder("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE stored_media_id NOT IN (")
                val size = excludedIds.size
                // With two excluded ids and three upload types, the text becomes NOT IN (?,?) AND
                // external_id =? AND media_upload_type IN (?,?,?); FilteredUploadsQuery receives
                // the same lists and size.
                appendPlaceholders(builder, size)
                builder.append(") AND external_id =")
                builder.append("?")
                builder.append(" AND media_upload_type IN (")
                appendPlaceholders(builder, uploadTypes.size)
                val sql = builder.append(")").toString()
                return performSuspending(
                    dao.db, true, false,
                    FilteredUploadsQuery(sql, excludedIds, size, externalId, uploadTypes, dao)
                )
            }
            9 -> {
                val uris = first as List<*>
                // The method does not return after onEmpty runs; the loop then finds nothing and
                // Unit is returned.
                if (uris.isEmpty()) {
                    (second as () -> Unit)()
                }
                // For this kind resumeLabel carries the number of items to deliver.
                val selected = uris.take(resumeLabel)
                for (uri in selected as List<Uri>) {
                    val item = MediaLoader.load(third as Context, uri)
                    // indexOf gives the first matching position, so a repeated URI is judged by
                    // its earliest place, both for this flag and for the break.
                    val isLast = selected.indexOf(uri) == selected.lastIndex
                    (fourth as (MediaItem, Boolean) -> Unit)(item, isLast)
                    if (selected.indexOf(uri) == resumeLabel - 1) {
                        break
                    }
                }
                return Unit
            }
        }
        // Kinds whose library branches were moved to MultiSuspendLambdaLibraryCases.kt end here.
        return Unit
    }
}
