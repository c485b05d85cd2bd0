package app.dispatch

// Library-only cases cut unchanged from SuspendTaskContinuation.kt (create() branches and
// invokeSuspend() bodies); kept out of the build (left-out.txt). Case 0 repeats Compose's text
// input lock update; case 1 a coroutine that only hands back a loaded value; cases 3 and 8
// repeat a DiskLruCache's journal cleanup task (flush, rebuild past 2000 redundant ops); case 5
// repeats an image request's lifecycle teardown (coil/Glide); case 7 repeats Compose foundation's text classification
// session setup. The served libraries (Compose, OkHttp/coil, Glide) do these.

/*
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import app.cache.JournalWriter
import app.cache.backup.BackupJournalWriter
import app.coroutine.dispatch.LoadedValue
import kotlin.NoWhenBranchMatchedException as NoWhenBranch
import app.image2.AnimatedImageHolder
import app.io.Failures
import app.io.NoError
import app.text.TextClassifierHolder
import app.ui.compose2.InputLockController
import java.io.IOException

        return when (caseIndex) {
            0 -> SuspendTaskContinuation(target as InputLockController, typedCompletion, 0)
            1 -> SuspendTaskContinuation(target as LoadedValue, typedCompletion, 1)
            3 -> SuspendTaskContinuation(target as JournalWriter, typedCompletion, 3)
            5 -> SuspendTaskContinuation(target as AnimatedImageHolder, typedCompletion, 5)
            7 -> SuspendTaskContinuation(target as TextClassifierHolder, typedCompletion, 7)
            8 -> SuspendTaskContinuation(target as BackupJournalWriter, typedCompletion, 8)

        return when (caseIndex) {
            0 -> {
                // Every branch first rethrows a failed resume result, so none of the work below
                // runs after a failure.
                ChatComposables.throwIfFailed(result)
                (target as InputLockController).update()
                Unit
            }
            1 -> {
                ChatComposables.throwIfFailed(result)
                // The cast is the whole body. A target of any other type throws
                // ClassCastException, and otherwise the target itself is returned.
                target as LoadedValue
            }
            3 -> {
                ChatComposables.throwIfFailed(result)
                val writer = target as JournalWriter
                // Flush, then trim once the size reaches 2000; failures are flagged instead of thrown.
                synchronized(writer) {
                    // Both IOException handlers set a flag and carry on, so a failed flush still
                    // lets the trim run. Nothing escapes the coroutine for either step.
                    if (writer.initialized && !writer.closed) {
                        try {
                            writer.flush()
                        } catch (e: IOException) {
                            writer.flushFailed = true
                        }
                        try {
                            // 2000 is compared against writer.size directly. A writer reporting
                            // 1999 skips trimming on this pass, and one reporting 2000 or more is
                            // trimmed.
                            if (writer.size >= 2000) {
                                writer.trimToSize()
                            }
                        } catch (e: IOException) {
                            writer.trimFailed = true
                            // A trim failure records a wrapped NoError as lastError alongside
                            // trimFailed. A flush failure only sets flushFailed and leaves
                            // lastError untouched.
                            val arg = NoError()
                            writer.lastError = Failures.wrap(arg)
                        }
                    }
                }
                Unit
            }
            5 -> {
                ChatComposables.throwIfFailed(result)
                val holder = target as AnimatedImageHolder
                val session = holder.session
                if (session != null) {
                    val lifecycle = session.lifecycle
                    // The frame requester is cancelled before either observer is removed from the
                    // lifecycle. If session.target is null, only the session itself is removed.
                    session.frameRequester.cancel(null)
                    val observerTarget = session.target
                    if (observerTarget != null) {
                        lifecycle.c(observerTarget)
                    }
                    lifecycle.c(session)
                }
                // The session is cleared even when it was already null, so running this twice is
                // harmless.
                holder.session = null
                Unit
            }
            7 -> {
                ChatComposables.throwIfFailed(result)
                val holder = target as TextClassifierHolder
                val context = holder.context
                val kind = holder.kind
                val systemService = context.getSystemService(TextClassificationManager::class.java)
                // Only ordinals 0 and 1 are mapped. Any further kind throws NoWhenBranch before a
                // session is created, leaving holder.session unchanged.
                val widgetType = when (kind.ordinal) {
                    0 -> "edittext"
                    1 -> "textview"
                    else -> throw NoWhenBranch()
                }
                // A new classification session replaces whatever holder.session held before, and
                // the new session is the coroutine's result.
                holder.session = systemService.createTextClassificationSession(
                    TextClassificationContext.Builder(context.packageName, widgetType).build()
                )
                holder.session
            }
            8 -> {
                ChatComposables.throwIfFailed(result)
                val writer = target as BackupJournalWriter
                // Flush, then trim once the size reaches 2000; failures are flagged instead of thrown.
                synchronized(writer.lock) {
                    if (writer.initialized && !writer.closed) {
                        try {
                            writer.flush()
                        } catch (e: IOException) {
                            writer.flushFailed = true
                        }
                        try {
                            if (writer.size >= 2000) {
                                writer.trimToSize()
                            }
                        } catch (e: IOException) {
                            writer.trimFailed = true
                            val arg = NoError()
                            writer.lastError = Failures.wrap(arg)
                        }
                    }
                }
                Unit
            }
*/
