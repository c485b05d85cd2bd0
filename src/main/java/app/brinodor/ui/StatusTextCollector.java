/*
 * Copies one field of a Compose State model into a MutableState as a coroutine body, with kind
 * choosing the model type and the field. create clones the collector onto a new continuation, and
 * invoke runs that clone at once. Nothing suspends, so each run finishes in one step and returns
 * Unit.
 */
package app.brinodor.ui;

import app.availability.model.Section;
import app.model.Session;
import app.model.TransferTask;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class StatusTextCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Picks which field of the source model is copied into the target state
    public final int kind;
    public final MutableState target;
    public final State source;

    public StatusTextCollector(MutableState target, State source, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new StatusTextCollector(this.target, this.source, continuation, this.kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StatusTextCollector collector = (StatusTextCollector) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Rethrows the failure if the coroutine resumed with an exception result, before any state
        // is written.
        kotlin.ResultKt.throwOnFailure(obj);
        // Kinds 0 and 1 read a Section, 2 and 3 a TransferTask, and any other value a Session; the
        // source's value must be that type or the cast throws. Titles and notes fall back to an
        // empty string when null, so the target never receives null for them, while meta and
        // status are copied as they are.
        switch (kind) {
            case 0: {
                String text = ((Section) source.getValue()).title;
                target.setValue(text != null ? text : "");
                return unit;
            }
            case 1:
                target.setValue(((Section) source.getValue()).meta);
                return unit;
            case 2: {
                String text = ((TransferTask) source.getValue()).title;
                target.setValue(text != null ? text : "");
                return unit;
            }
            case 3:
                target.setValue(((TransferTask) source.getValue()).status);
                return unit;
            case 4: {
                String text = ((Session) source.getValue()).note;
                target.setValue(text != null ? text : "");
                return unit;
            }
            default:
                target.setValue(((Session) source.getValue()).status);
                return unit;
        }
    }
}
