package app.work

// Library-only cases cut unchanged from ActionFunction.kt; kept out of the build (left-out.txt).
// Mode 0 repeats WorkManager's WorkForegroundUpdater.setForegroundAsync body (move a running
// worker to the foreground and notify SystemForegroundService); mode 3 repeats Compose
// animation's Transition initial/target value update; modes 4 and 5 repeat Material3's
// ModalBottomSheet spec setup and hide animation. The served libraries (androidx.work,
// Compose animation, Material3) do these.

/*
import app.animation.AnimatedValue
import app.animation.AnimationValueState
import app.animation.FiniteMotionSpec
import app.animation.MotionSpec
import app.animation.TargetedAnimation
import app.callbacks.CallbackAdapter
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopeHolder
import app.jobs.bindings.SpinAnimationCoroutine
import app.ui.compose2.BottomSheetController
import app.ui.compose2.SheetAnimationCoroutine
import app.ui.compose2.SheetPosition
import app.worker.ForegroundNotice
import app.worker.WorkLogger
import app.worker.foreground.ForegroundIntents
import app.worker.runner.WorkerProcessor
import app.worker.runner.WorkerTask

      0 -> {
            val updater = second as ForegroundUpdater
            val id = third as UUID
            val foregroundInfo = fourth as ForegroundNotice
            val context = first as Context
            val workSpecId = id.toString()
            val workSpec = updater.workSpecs.findById(workSpecId)

            // A worker whose spec is gone or already finished may not move to the foreground, so
            // this throws before any processor state changes.
            if (workSpec == null || workSpec.state.isFinished()) {
              throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
            }
            val processor = updater.foregroundProcessor as WorkerProcessor
            // Holding the processor lock makes moving the worker out of the enqueued map and into
            // the foreground map one step for other threads using the same lock.
            synchronized(processor.lock) {
              WorkLogger.get().info(WorkerProcessor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground")
              val worker = processor.enqueuedWorkers.remove(workSpecId) as WorkerTask?
              if (worker != null) {
                // One wake lock serves all foreground workers: it is created and acquired only
                // when none is held yet.
                if (processor.foregroundLock == null) {
                  val wakeLock = WakeLockFactory.create(processor.context)
                  processor.foregroundLock = wakeLock
                  wakeLock.acquire()
                }
                processor.foregroundWorkers.put(workSpecId, worker)
                val startIntent = ForegroundIntents.startForegroundIntent(
                  processor.context,
                  com.bumptech.glide.e_2.l(worker.workSpec),
                  foregroundInfo
                )
                // Runs only when the worker was still enqueued; otherwise the processor maps stay
                // unchanged and only the notify intent below is sent.
                processor.context.startForegroundService(startIntent)
              }
            }

            val generationId = com.bumptech.glide.e_2.l(workSpec)
            val dispatcherTag = ForegroundIntents.TAG
            // This intent goes out whether or not a worker was moved, so the foreground
            // notification is updated in both cases.
            val intent = Intent(context, SystemForegroundService::class.java)
            intent.action = "ACTION_NOTIFY"
            intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
            intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
            intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
            // The spec id and its generation travel together so the service can match the
            // notification to this run of the spec.
            intent.putExtra("KEY_WORKSPEC_ID", generationId.workSpecId)
            intent.putExtra("KEY_GENERATION", generationId.generation)
            context.startService(intent)
            return null
      }
      3 -> {
            val initialValue = second
            val state = third as AnimationValueState
            val targetValue = fourth
            val motionSpec = first as MotionSpec
            // Both ends are compared, so setting the same start and target again keeps the running
            // animation and its progress.
            if (initialValue != state.initialValue || targetValue != state.targetValue) {
              state.initialValue = initialValue
              state.targetValue = targetValue
              state.animation = TargetedAnimation(motionSpec, state.converter, initialValue, targetValue, null)
              // Marks the owner for refresh and arms a start on the next frame, so the new
              // animation begins from its first frame.
              state.owner.refreshNeeded.value = true
              state.isFinished = false
              state.startOnNextFrame = true
            }
      }
      4 -> {
            val sheetController = second as BottomSheetController
            val expandSpec = third as FiniteMotionSpec?
            val partialExpandSpec = fourth as FiniteMotionSpec?
            val hideSpec = first as FiniteMotionSpec?
            sheetController.expandSpec = expandSpec
            sheetController.partialExpandSpec = partialExpandSpec
            sheetController.hideSpec = hideSpec
      }
      5 -> {
            val sheetController = second as BottomSheetController
            val scope = third as CoroutineScopeHolder
            val animatedValue = fourth as AnimatedValue
            val onHidden = first as ActionCallback
            // From Expanded, when a PartiallyExpanded anchor exists, the sheet steps down to it
            // along with the spin animation and onHidden is not called.
            if ((sheetController.dragState.currentValue.value as SheetPosition) == SheetPosition.Expanded) {
              val anchors = sheetController.dragState.currentAnchors()
              val partiallyExpanded = SheetPosition.PartiallyExpanded
              if (anchors.positions.containsKey(partiallyExpanded)) {
                CoroutineLauncher.launch(scope, null, null, SpinAnimationCoroutine(animatedValue, null, 1), 3)
                CoroutineLauncher.launch(scope, null, null, SheetAnimationCoroutine(sheetController, null, 0), 3)
                return Unit
              }
            }
            // In every other case the sheet is animated away and onHidden runs when that coroutine
            // completes.
            CoroutineLauncher.launch(scope, null, null, SheetAnimationCoroutine(sheetController, null, 1), 3)
              .addCompletionHandler(CallbackAdapter(29, onHidden))
      }
*/
