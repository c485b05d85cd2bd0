/*
 * Runs one of several coroutine bodies picked by the integer mode, following the SuspendLambda
 * contract: invoke calls create to build a fresh instance bound to the caller's continuation, then
 * runs invokeSuspend on it at once. Modes 0, 5 and 9 put the lambda argument into subject on the
 * new instance, while every other mode copies the captured subject. The bodies that do work bind a
 * LifecycleCameraController or PreviewView to a lifecycle owner, request the camera provider, or
 * save a captured bitmap as a JPEG and record its uri on an AudioPlayerState. No body suspends, so
 * each call finishes before invoke returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.datastore

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import app.lambda.MultiLambda as SelectorCallback
import androidx.camera.lifecycle.ProcessCameraProvider as CameraProviders
import androidx.camera.core.impl.LensFacingCameraFilter
import app.media5.ListUtils
import app.media5.StateValue as StateHolder
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView as PreviewHost
import crashlytics.report.DispatchTask as WorkItemCallback
import app.nte.ui.NteUtils as ThreadChecks
import app.viewmodel.AudioPlayerState
import app.util5.StatusUpdater as Conditions
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda shared by several call sites; [mode] selects the body, and [subject],
 * [first] and [second] hold the argument and captured values of that body.
 */
internal class CaptureSuspendLambda(
    subject: Any?,
    val first: Any?,
    val second: Any?,
    completion: Continuation<Any?>?,
    val mode: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    // Either a captured value or the lambda argument set in create().
    var subject: Any? = subject

    /**
     * Leaves subject null; create uses it for the argument-taking modes and fills subject right
     * after construction.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        mode: Int,
    ) : this(null, first, second, completion, mode)

    /**
     * Kotlin passes the lambda argument as p1 and the continuation as p2. Mode 5 returns the
     * result of invokeSuspend, and the other modes return Unit; every branch of invokeSuspend
     * returns Unit, so both paths give Unit unless getOrThrow throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val value = create(p1, p2 as Continuation<*>) as CaptureSuspendLambda
        return when (mode) {
            5 -> value.invokeSuspend(Result.success(Unit))
            else -> {
                value.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    /**
     * A new instance per call keeps concurrent invocations from sharing subject. Modes 0, 5 and 9
     * store value in it; all other modes ignore value and reuse the captured subject, so the
     * argument given to invoke is dropped for them.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        when (mode) {
            0 -> CaptureSuspendLambda(
                first,
                second,
                completion as Continuation<Any?>,
                0,
            ).also { it.subject = value }
            1 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 1)
            2 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 2)
            3 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 3)
            4 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 4)
            5 -> CaptureSuspendLambda(
                first,
                second,
                completion as Continuation<Any?>,
                5,
            ).also { it.subject = value }
            6 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 6)
            7 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 7)
            8 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 8)
            9 -> CaptureSuspendLambda(
                first,
                second,
                completion as Continuation<Any?>,
                9,
            ).also { it.subject = value }
            10 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 10)
            11 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 11)
            else -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 12)
        }

    /**
     * Rethrows a failure passed in on resume before any body runs.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        when (mode) {
            // Mode 6 rebuilds the camera selector from the lens facing held in loadState, then
            // rebinds the controller.
            6 -> {
                val target = subject as LifecycleCameraController
                val flow = LinkedHashSet<Any>()
                val lensFacing = (first as AudioPlayerState).loadState.intValue
                // A lens facing of -1 is rejected here with this message, before any filter is
                // built from it.
                Conditions.checkState("The specified lens facing is invalid.", lensFacing != -1)
                flow.add(LensFacingCameraFilter(lensFacing))
                // The selector is set before binding, so the bind uses the chosen lens.
                target.setCameraSelector(StateHolder(flow))
                val owner = second as LifecycleOwner
                // bindToLifecycle on a CameraX controller must run on the main thread, so the
                // check comes first.
                ThreadChecks.assertMainThread()
                target.bindToLifecycle(owner)
                return Unit
            }
            // Mode 7 asks for the camera provider; the returned future runs the listener on the
            // main executor once the provider is ready, and the callback carries the view model
            // and controller into that step.
            7 -> {
                val target = subject as LifecycleCameraController
                val context = first as Context
                val viewModel = second as AudioPlayerState
                val callback = SelectorCallback(24, viewModel, target)
                val future = CameraProviders.getInstance(context)
                future.addListener(WorkItemCallback(3, future, callback), context.mainExecutor)
                return Unit
            }
            // Mode 8 attaches the controller to the preview first, so the preview is wired up
            // before the camera is bound to the owner.
            8 -> {
                val previewHost = subject as PreviewHost
                val controller = first as LifecycleCameraController
                previewHost.setController(controller)
                val owner = second as LifecycleOwner
                ThreadChecks.assertMainThread()
                controller.bindToLifecycle(owner)
                return Unit
            }
            // Holding the context weakly keeps this body from keeping it alive; a cleared
            // reference yields null, which is passed on as it is.
            11 -> {
                val context = (subject as WeakReference<*>).get() as Context?
                val uri = ListUtils.saveBitmapAsJpeg(context, first as Bitmap, "custom_camera/")
                // With a null uri nothing is recorded and applyFilters is not called.
                if (uri != null) {
                    val state = second as AudioPlayerState
                    state.pendingUris.add(uri)
                    // Runs only after the uri has been added, so the state it receives already
                    // lists the new entry.
                    AudioPlayerState.applyFilters(
                        state,
                        null,
                        true,
                        false,
                        null,
                        null,
                        null,
                        57,
                    )
                }
                return Unit
            }
            // The library-only modes are in CaptureSuspendLambdaLibraryCases.kt; they do nothing here.
            else -> return Unit
        }
    }
}
