/*
 * Dispatches one suspendable step chosen by kind and casts arg to the type that step needs:
 * preference key removal, a direct step call, handing selection or list text to a handler, or
 * parking on an input lock.
 */
package app.datastore2

import app.prefs2.PrefsMigrator
import app.prefs2.PrefsUtil
import app.selection.ListCompanionHolder
import app.selection.SelectionState
import app.text.AnnotatedString
import app.text.TextRangeUtil
import app.ui.compose2.InputLockController
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException

/**
 * Runs one of several suspendable tasks, selected by [kind], on [arg].
 */
internal class MigrationTask(
    private val kind: Int,
    private val arg: Any
) {

    /**
     * If kind and arg do not match, the cast throws ClassCastException, and every kind outside 0
     * to 3 goes to lockInput.
     */
    suspend fun run(): Any? = when (kind) {
        0 -> migratePrefs(arg as PrefsMigrator)
        1 -> (arg as MigrationStep).invoke()
        2 -> migrateSelection(arg as SelectionState)
        3 -> migrateList(arg as ListCompanionHolder)
        else -> lockInput(arg as InputLockController)
    }

    private fun migratePrefs(d: PrefsMigrator) {
        val e = d.prefs.value.edit()
        // let returns Unit after the loop, so the editor is cleared entirely only when keys is
        // null.
        d.keys?.let {
            for (ent in it) {
                e.remove(ent)
            }
        } ?: e.clear()
        // A failed commit throws before keys is cleared or the file is touched.
        if (!e.commit()) {
            throw IOException("Unable to delete migrated keys from SharedPreferences.")
        }
        // Once no entries remain and both context and name are known, the preferences are passed
        // to PrefsUtil for deletion.
        if (d.prefs.value.all.isEmpty() && d.context != null && d.name != null) {
            PrefsUtil.deletePreferences(d.context, d.name)
        }
        d.keys?.clear()
    }

    private suspend fun migrateSelection(u: SelectionState) {
        val entry = u.currentSelection() ?: return
        val text = entry.first as AnnotatedString
        val offset = (entry.second as TextRangeUtil).packedValue
        val w = u.handler ?: return
        w.handleText(text, offset)
    }

    private suspend fun migrateList(l: ListCompanionHolder) {
        l.prepare()
        val entry = ListCompanionHolder.pendingText(l)
        if (entry != null) {
            val s = entry.first as String
            val offset = (entry.second as TextRangeUtil).packedValue
            l.handler?.handleString(s, offset)
        }
        // Set after prepare has run, even when there is no pending text or no handler.
        l.completed = true
    }

    private suspend fun lockInput(q: InputLockController) {
        // Stays suspended until the stored continuation is resumed or the coroutine is cancelled.
        suspendCancellableCoroutine { sink ->
            q.waiting.value = true
            q.continuation = sink
        }
    }
}
