package app.media2

/*
 * Library-only mode 1 of [MediaUploadFilteredQuery], moved aside unchanged: it repeats the content
 * lambda of Intercom's preview bottom bar (the attachment preview's thumbnail row), which the
 * served Intercom SDK composes itself. Not compiled (on left-out.txt).

import androidx.compose.runtime.MutableState as f1_2
import app.ui.composables.c0_2
import app.ui.composables.v_2
import io.intercom.android.sdk.ui.preview.ui.c
import kotlinx.coroutines.CoroutineScope

    // constructor of mode 1
    /**
     * Mode 1 reuses the same fields under other meanings: query holds the list, uuids the CoroutineScope,
     * extraArgs the callback, converters the c0_2.
     */
    constructor(
        list: List<*>,
        stateValue: f1_2,
        startIndex: Int,
        coroutineScopeHolder: CoroutineScope,
        valueCallback: (Any?) -> Any?,
        sessionCoordinator: c0_2
    ) {
        mode = 1
        this.query = list
        this.filterValue = stateValue
        this.startIndex = startIndex
        this.uuids = coroutineScopeHolder
        this.extraArgs = valueCallback
        this.converters = sessionCoordinator
    }

        // branch of invoke for mode 1
            else -> {
                // In mode 1 the invoke argument must be a v_2, not a connection, and the result is
                // whatever c returns.
                val accounts = query as List<*>
                val filter = filterValue as f1_2
                val token = uuids as CoroutineScope
                val setResponse = extraArgs as (Any?) -> Any?
                val callback = converters as c0_2
                val scope = o as v_2
                c(accounts, filter, startIndex, token, setResponse, callback, scope)
            }
 */
