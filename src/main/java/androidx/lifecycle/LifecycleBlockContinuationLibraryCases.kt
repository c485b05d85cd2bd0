package androidx.lifecycle

// Cases of LifecycleBlockContinuation that only repeat library internals (Compose snapshot
// state, DataStore's SharedPreferences migration, kotlinx-coroutines internals,
// Room's query callback logging); moved here unchanged and kept out of the build (left-out.txt).
/*
import analytics.DeferredAwaitLambda
import blocking.DeferredBlockTask
import app.analytics.SuspendBlock
import migration.MigrationDefaults
import prefs.ConnectionScope
import sql.ListUtils
import sql.QueryBatch

            1 -> {
                val holder = capturedValue as FlowTarget
                // True only for a BooleanStateHolder whose version is not newer than the other
                // holder's.
                return holder is BooleanStateHolder && holder.version <= (capturedArg as FlowTarget).version
            }
            3 -> {
                val keys = (capturedValue as ConnectionScope).asMap().keys
                val names = ArrayList<String>(keys.size)
                for (key in keys) {
                    names.add(key.name)
                }
                val set = capturedArg as Set<*>
                var result = false
                // ALL_KEYS is compared by identity; an equal but distinct set goes through the
                // element check.
                if (set !== MigrationDefaults.ALL_KEYS) {
                    val elements = set as Iterable<*>
                    // An empty collection leaves the result false. Otherwise the loop stops at the
                    // first name missing from the stored keys, giving true; if every name is
                    // present it returns false.
                    if (elements !is Collection<*> || elements.isNotEmpty()) {
                        val iterator = elements.iterator()
                        do {
                            if (!iterator.hasNext()) {
                                return false
                            }
                        } while (names.contains(iterator.next() as String))
                        result = true
                    }
                } else {
                    result = true
                }
                return result
            }
            10 -> {
                val scope = capturedValue as CoroutineScope
                val suspendBlock = capturedArg as SuspendBlock
                // Takes any previous job out of the slot and passes it to the new coroutine.
                val andSet = suspendBlock.jobRef.getAndSet(null) as Job?
                val ref = suspendBlock.jobRef
                val job = scope.launch(
                    block = MultiCaseCoroutine(andSet, suspendBlock, null, 15) as suspend CoroutineScope.() -> Unit
                )
                while (true) {
                    // Stores the new job only in an empty slot. If the slot is still empty after a
                    // failed attempt, it retries; if another job got there first, it returns false
                    // while the launched job keeps running.
                    if (ref.compareAndSet(null, job)) {
                        return true
                    } else if (ref.get() == null) {
                        continue
                    }
                    return false
                }
            }
            11 -> {
                val scope = capturedValue as CoroutineScope
                // The scope must contain a ContinuationInterceptor, otherwise this throws.
                val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
                val block = capturedArg as Function2<*, *, *>
                val deferred = CompletableDeferred<Any?>()
                // Starting undispatched runs the block on the calling thread until its first
                // suspension.
                GlobalScope.launch(
                    dispatcher,
                    CoroutineStart.UNDISPATCHED,
                    DeferredBlockTask(deferred, block, null) as suspend CoroutineScope.() -> Unit
                )
                // Block until the deferred completes, retrying after interrupts.
                while (!deferred.isCompleted) {
                    try {
                        // An interrupt restarts the wait instead of giving up while the result is
                        // still pending.
                        return runBlocking(
                            dispatcher,
                            DeferredAwaitLambda(deferred, null, 16) as suspend CoroutineScope.() -> Any?
                        )
                    } catch (e: InterruptedException) {
                        continue
                    }
                }
                // Reached only after the deferred has completed.
                return deferred.getCompleted()
            }
            12 -> {
                val handler = (capturedValue as ListUtils).invalidationTracker
                val s1 = capturedArg as String
                // The statement is logged with no bound arguments.
                handler.logSqlQuery(s1, emptyList<Any?>())
                return Unit
            }
            13 -> {
                val handler = (capturedValue as ListUtils).invalidationTracker
                val list = capturedArg as List<*>
                handler.logSqlQuery("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", list)
                return Unit
            }
            14 -> {
                val holder = capturedValue as QueryBatch
                val handler = holder.invalidationTracker
                val s1 = holder.sql
                val list = capturedArg as List<*>
                handler.logSqlQuery(s1, list)
                return Unit
            }
*/
