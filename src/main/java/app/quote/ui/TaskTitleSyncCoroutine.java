/*
 * Coroutine body, launched with a CoroutineScope, that copies text from the Session held in
 * stateHolder into two MutableState holders. create makes a fresh instance around the same three
 * states and the given continuation, and invoke runs that instance's invokeSuspend once with Unit
 * and returns Unit. The body never suspends, so the copy finishes within that single call and
 * reads the session as it is at that moment. The kind decides whether the note or the line item
 * label is copied and which state receives it.
 */
package app.quote.ui;

import app.chat.ui.ChatComposables;
import app.model.Session;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that copies a session's title or line item label and its details
 * into two mutable states; the kind selects which values go where.
 */
public final class TaskTitleSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 0 copies the note and 1 or 2 the line item label, each into flowA with details into flowB;
     * any other value swaps them, putting details into flowA and the label into flowB.
     */
    public final int kind;
    public final MutableState flowA;
    public final State stateHolder;
    public final MutableState flowB;
    public TaskTitleSyncCoroutine(MutableState flowA, State stateHolder, MutableState flowB, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.flowA = flowA;
        this.stateHolder = stateHolder;
        this.flowB  = flowB;
    }

    /**
     * Keeps kinds 0, 1 and 2 and maps every other value to 3, which invokeSuspend handles in the
     * same swapped branch.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                return new TaskTitleSyncCoroutine(flowA, stateHolder, flowB, continuation, 0);

            case 1:
                return new TaskTitleSyncCoroutine(flowA, stateHolder, flowB, continuation, 1);

            case 2:
                return new TaskTitleSyncCoroutine(flowA, stateHolder, flowB, continuation, 2);

            default:
                return new TaskTitleSyncCoroutine(flowA, stateHolder, flowB, continuation, 3);
        }
    }


    /**
     * All branches do the same: a new instance is created for the scope and completion and run at
     * once; the body itself never uses the scope.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        Continuation completion = (Continuation) continuation;
        switch (kind) {
            case 0: {
                TaskTitleSyncCoroutine coroutine = (TaskTitleSyncCoroutine) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            case 1: {
                TaskTitleSyncCoroutine coroutine = (TaskTitleSyncCoroutine) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            case 2: {
                TaskTitleSyncCoroutine coroutine = (TaskTitleSyncCoroutine) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            default: {
                TaskTitleSyncCoroutine coroutine = (TaskTitleSyncCoroutine) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }


    /**
     * Every branch completes on its first run and returns Unit.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The incoming result passes through ChatComposables.throwIfFailed before any
                // state is written.
                ChatComposables.throwIfFailed(obj);
                String title = ((Session) stateHolder.getValue()).note;
                // A null note becomes an empty string, while details is copied as is, null
                // included.
                flowA.setValue(title != null ? title : "");
                flowB.setValue(((Session) stateHolder.getValue()).details);
                return Unit.INSTANCE;
            }

            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ChatComposables.throwIfFailed(obj);
                // Kinds 1 to 3 dereference invoiceItem, so the session must carry one or the body
                // throws NullPointerException.
                String label = ((Session) stateHolder.getValue()).invoiceItem.label;
                flowA.setValue(label != null ? label : "");
                flowB.setValue(((Session) stateHolder.getValue()).details);
                return Unit.INSTANCE;
            }

            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ChatComposables.throwIfFailed(obj);
                String label = ((Session) stateHolder.getValue()).invoiceItem.label;
                flowA.setValue(label != null ? label : "");
                flowB.setValue(((Session) stateHolder.getValue()).details);
                return Unit.INSTANCE;
            }

            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ChatComposables.throwIfFailed(obj);
                // In the swapped branch details goes into flowA and the label, defaulting to an
                // empty string, into flowB.
                flowA.setValue(((Session) stateHolder.getValue()).details);
                String label = ((Session) stateHolder.getValue()).invoiceItem.label;
                flowB.setValue(label != null ? label : "");
                return Unit.INSTANCE;
            }
        }
    }
}
