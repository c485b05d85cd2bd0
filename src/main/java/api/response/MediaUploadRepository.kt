package api.response

import app.media2.MediaDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The media upload tables of [database], with a scope of its own for the background work started
 * on them; the queries are the extension functions and query classes of this package.
 */
class MediaUploadRepository(val database: MediaDatabase) {

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
