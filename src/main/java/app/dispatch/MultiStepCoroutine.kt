/*
 * Packs several two-argument suspend lambdas into one class and picks the body by caseIndex.
 * invoke calls create, which builds a fresh instance for each call, and then runs that instance's
 * invokeSuspend with a Unit result. invokeSuspend is a small state machine driven by label. In
 * step 0 it reads savedArg and capturedArg, sets label to 1 and starts one suspending call with
 * itself as the continuation. When resumed, step 1 only rethrows any failure and the method
 * returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dispatch

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.compose.runtime.State
import app.dispatch4.ActionHandler as DatabaseHolder
import app.media2.MediaDatabase
import app.media2.MessageDbStatements
import app.db.entities.JobMediaMap as MediaEntry
import app.db.entities.MediaUploadData as MediaItem
import app.db.entities.Message as MediaRecord
import org.json.JSONException
import org.json.JSONObject
import api.response.MediaUploadRepository as MediaRepository
import app.lambda.MultiLambda as ActionTask
import app.media4.MediaViewModel
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.lazy.LazyListState

@Suppress("UNCHECKED_CAST")
class MultiStepCoroutine(
    var savedArg: Any?,
    val capturedArg: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds 0 before the first step and 1 once a suspending call has started. Resuming with any
     * other value throws IllegalStateException.
     */
    var label = 0

    /**
     * Leaves savedArg null, so the caller has to set it afterwards when the case needs it.
     */
    constructor(capturedArg: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
        this(null, capturedArg, completion, caseIndex)

    /**
     * Builds a fresh instance so each invocation has its own label. For example, caseIndex 3 gets
     * savedArg = value, caseIndex 7 keeps savedArg null, and caseIndex 20 copies this savedArg.
     * Any caseIndex outside 0..28, such as 35, becomes caseIndex 29 with savedArg = value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // Cases whose lambda takes the invocation argument keep it in savedArg
        val created = when (caseIndex) {
            1, 3, 4, 6, 13, 14, 19, 21 ->
                MultiStepCoroutine(capturedArg, continuation, caseIndex).also { it.savedArg = value }
            7, 11 -> MultiStepCoroutine(capturedArg, continuation, caseIndex)
            in 0..28 -> MultiStepCoroutine(savedArg, capturedArg, continuation, caseIndex)
            else -> MultiStepCoroutine(capturedArg, continuation, 29).also { it.savedArg = value }
        }
        return created as Continuation<Unit>
    }

    /**
     * Passes Unit as the first result. The return value is COROUTINE_SUSPENDED, Unit, or an
     * exception thrown from the first step.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as Continuation<*>) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            18 -> {
                when (label) {
                    0 -> {
                        // Rethrows the failure if the coroutine was started or resumed with one.
                        result.getOrThrow()
                        val pending = capturedArg as State<Any?>
                        // An empty list skips the scroll, leaves label at 0 and returns Unit
                        // straight away.
                        if ((pending.value as List<*>).isNotEmpty()) {
                            // label is set before the call starts, so a later resume enters branch
                            // 1 and not step 0 again.
                            label = 1
                            // If the scroll finishes without suspending, control falls through to
                            // return Unit in the same call.
                            if (suspend { (savedArg as LazyListState).scrollToItem(0) }.startCoroutineUninterceptedOrReturn(this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    // On resume, any exception from the scroll comes out of getOrThrow here.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            25 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // In this case savedArg has to be a MediaRepository and capturedArg a
                        // MediaEntry, or the casts throw ClassCastException.
                        val txDb = (savedArg as MediaRepository).database
                        val entry = capturedArg as MediaEntry
                        label = 1
                        // Hands this instance to Z as the continuation, so a suspended result
                        // resumes this object at label 1.
                        if (pg.b_2.Z(txDb.db, false, true, ActionTask(4, txDb, entry), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            26 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val txDb = (savedArg as MediaRepository).database
                        val item = capturedArg as MediaItem
                        label = 1
                        // Same as case 25, except the ActionTask is built with 3 and a MediaItem.
                        if (pg.b_2.Z(txDb.db, false, true, ActionTask(3, txDb, item), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            27 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Throws ClassCastException if the holder's owner is not a MediaDatabase.
                        val txDb = (savedArg as DatabaseHolder).owner as MediaDatabase
                        val text = capturedArg as String
                        label = 1
                        // Unlike cases 25, 26 and 28, the task passed to Z here is a
                        // MessageDbStatements built from the text.
                        if (pg.b_2.Z(txDb.db, false, true, MessageDbStatements(text, 2), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            28 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val txDb = (savedArg as DatabaseHolder).owner as MediaDatabase
                        val record = capturedArg as MediaRecord
                        label = 1
                        // Same steps as case 27, with an ActionTask built from the record.
                        if (pg.b_2.Z(txDb.db, false, true, ActionTask(5, txDb, record), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
        // Reached after step 1 completes, or when step 0's call finishes without suspending.
        return Unit
    }
}
