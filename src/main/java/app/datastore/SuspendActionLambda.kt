/*
 * Adapts a one-argument block into a two-argument suspend lambda. invoke calls create to make a
 * fresh instance holding the argument, then runs invokeSuspend, which hands the block either the
 * argument itself (mode 0) or the rawConnection read through RawConnectionAccessor (modes 1 and
 * 2). Mode 0 discards the block's result and yields Unit, while modes 1 and 2 return it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.datastore

import androidx.room.coroutines.RawConnectionAccessor
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda that hands its argument (mode 0) or the raw connection behind it
 * (modes 1 and 2) to [block].
 */
internal class SuspendActionLambda(
    val mode: Int,
    val block: (Any?) -> Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * Set only by create, so the instance that acts as the factory keeps null here.
     */
    var argument: Any? = null

    constructor(block: (Any?) -> Any?, completion: Continuation<Any?>?) : this(0, block, completion)

    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        when (mode) {
            // Every mode stores value on a new instance, so separate invocations never overwrite
            // each other's argument.
            0 -> SuspendActionLambda(block, completion as Continuation<Any?>).also { it.argument = value }
            1 -> SuspendActionLambda(1, block, completion as Continuation<Any?>).also { it.argument = value }
            else -> SuspendActionLambda(2, block, completion as Continuation<Any?>).also { it.argument = value }
        }

    /**
     * Mode 0 answers Unit whatever the block returns; modes 1 and 2 pass the block's result back
     * to the caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (mode) {
            0 -> {
                (create(p1, p2 as Continuation<*>) as SuspendActionLambda).invokeSuspend(
                    Result.success(Unit),
                )
                Unit
            }
            1 ->
                (create(p1, p2 as Continuation<*>) as SuspendActionLambda).invokeSuspend(
                    Result.success(Unit),
                )
            else ->
                (create(p1, p2 as Continuation<*>) as SuspendActionLambda).invokeSuspend(
                    Result.success(Unit),
                )
        }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                result.getOrThrow()
                block(argument)
                return Unit
            }
            1 -> {
                result.getOrThrow()
                // An argument of any other type fails this cast before the block runs.
                return block((argument as RawConnectionAccessor).rawConnection)
            }
            else -> {
                result.getOrThrow()
                return block((argument as RawConnectionAccessor).rawConnection)
            }
        }
    }
}
