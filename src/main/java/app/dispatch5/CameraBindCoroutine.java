/*
 * Runs one of two suspendable jobs, chosen by kind in the constructor. Kind 1 takes a picture:
 * after main-thread, camera-initialized, image-capture-enabled and screen-flash checks, it passes
 * a CaptureRequest and the executor to the controller's image capture. Kind 0 launches a
 * SuspendTaskLambda and a MultiCaseCoroutine over the same DataStore into the scope it is invoked
 * with. invoke always builds a fresh copy through create and runs that copy's invokeSuspend once
 * with Unit. The copies receive the original's field values.
 */
package app.dispatch5;

import app.camera.BoundCameraController;
import app.camera.CameraControllerBase;
import app.chat.ui.ChatComposables;
import app.checks.Preconditions;
import app.compose.state.IntValueState;
import app.coroutines.Continuation;
import app.coroutines.core.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.launch.CoroutineLauncher;
import app.coroutines.launch.CoroutineScopeHolder;
import app.coroutines.launch.CoroutineStart;
import functions.BinaryFunction;
import functions.ValueCallback;
import app.brinodor.listeners.MultiCaseCoroutine;
import app.jobdetail.viewholder.CaptureRequest;
import kotlin.Unit;
import app.store.DataStore;
import app.threading.Threads;
import app.util6.ListCompanionHolder;
import java.util.concurrent.ExecutorService;

public final class CameraBindCoroutine extends SuspendLambda implements BinaryFunction {
    public final int kind;
    /**
     * Kind 1 keeps the executor here. Kind 0 leaves it null until create stores the scope argument
     * in it, and invokeSuspend then launches into that scope.
     */
    public Object useCase;
    /**
     * Kind 1 keeps the controller, callback and IntValueState in these three fields, and kind 0
     * keeps the DataStore, Callbacks and ListCompanionHolder; invokeSuspend casts them back
     * according to kind.
     */
    public final Object coroutine;
    public final Object onReady;
    public final Object service;

    public CameraBindCoroutine(ExecutorService executorService, BoundCameraController controller, ValueCallback onResult, IntValueState state, Continuation continuation) {
        kind = 1;
        useCase = executorService;
        coroutine = controller;
        onReady = onResult;
        service = state;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    // A kind 0 copy is how the scope gets stored, since the scope arrives only as
                    // create's value argument.
                    CameraBindCoroutine coroutineCopy = new CameraBindCoroutine((DataStore) coroutine, (Callbacks) onReady, (ListCompanionHolder) service, continuation);
                    coroutineCopy.useCase = value;
                    return coroutineCopy;
                }
            default:
                // Kind 1 ignores value: the copy reuses the stored executor, so any scope passed
                // in is dropped.
                return new CameraBindCoroutine((ExecutorService) useCase, (BoundCameraController) coroutine, (ValueCallback) onReady, (IntValueState) service, continuation);
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScopeHolder scope = (CoroutineScopeHolder) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (kind) {
            case 0:
                {
                    // The result of the copy's invokeSuspend is discarded and Unit is returned;
                    // both branches do the same.
                    CameraBindCoroutine coroutineCopy = (CameraBindCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutineCopy.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CameraBindCoroutine coroutineCopy = (CameraBindCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutineCopy.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ChatComposables.throwOnFailure(result);
                    CoroutineScopeHolder scope = (CoroutineScopeHolder) useCase;
                    CoroutineStart start = CoroutineStart.UNDISPATCHED;
                    DataStore dataStore = (DataStore) coroutine;
                    // UNDISPATCHED starts each child at once in the caller and runs it until its
                    // first suspension, so the SuspendTaskLambda begins before the
                    // MultiCaseCoroutine is launched.
                    CoroutineLauncher.launch(scope, null, start, new SuspendTaskLambda(dataStore, (Callbacks) onReady, null, 0), 1);
                    CoroutineLauncher.launch(scope, null, start, new MultiCaseCoroutine(dataStore, (ListCompanionHolder) service, null, 1), 1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ChatComposables.throwOnFailure(result);
                    ExecutorService executorService = (ExecutorService) useCase;
                    CameraControllerBase controller = (BoundCameraController) coroutine;
                    ValueCallback callback = (ValueCallback) onReady;
                    IntValueState intValueState = (IntValueState) service;
                    // Without an executor the capture is skipped and the coroutine completes with
                    // Unit.
                    if (executorService != null) {
                        CaptureRequest captureRequest = new CaptureRequest(7, intValueState, callback, controller, false);
                        // getClass() only forces a NullPointerException on a null controller
                        // before any camera call is made.
                        controller.getClass();
                        Threads.checkMainThread();
                        Preconditions.checkState("Camera not initialized.", controller.isCameraInitialized());
                        Threads.checkMainThread();
                        // Bit 1 of enabledUseCases marks image capture: enabledUseCases 6 gives
                        // checkState false, and 7 gives true.
                        Preconditions.checkState("ImageCapture disabled.", (controller.enabledUseCases & 1) != 0);
                        Threads.checkMainThread();
                        // Screen flash mode (3) needs a window to draw on.
                        if (controller.imageCapture.getFlashMode() == 3 && (controller.getScreenFlash() == null || controller.getScreenFlash().window == null)) {
                            throw new IllegalStateException("No window set in PreviewView despite setting FLASH_MODE_SCREEN");
                        }
                        controller.imageCapture.takePicture(executorService, captureRequest);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind 0 constructor; useCase stays null until create assigns it.
     */
    public CameraBindCoroutine(DataStore dataStore, Callbacks callbacks, ListCompanionHolder holder, Continuation continuation) {
        kind = 0;
        coroutine = dataStore;
        onReady = callbacks;
        service = holder;
        super(2, continuation);
    }
}
