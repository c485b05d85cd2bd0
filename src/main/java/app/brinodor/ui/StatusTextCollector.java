package app.brinodor.ui;

import app.availability.model.Section;
import app.model.Session;
import app.model.TransferTask;

import app.compose.state.f1_2;
import app.compose.state.p1_2;

/**
 * Copies one field of the current source value into target. kind 0 and 1 read a Section, 2 and 3 a
 * TransferTask, and any other value a Session.
 */
public final class StatusTextCollector extends xo.i_2 implements gp.e_2 {
    // Picks which field of the source model is copied into the target state
    public final int kind;
    public final f1_2 target;
    public final p1_2 source;

    public StatusTextCollector(f1_2 target, p1_2 source, vo.c_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final vo.c_2 create(Object obj, vo.c_2 continuation) {
        return new StatusTextCollector(this.target, this.source, continuation, this.kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and always returns unit; the body never suspends.
        StatusTextCollector collector = (StatusTextCollector) create(obj, (vo.c_2) obj2);
        ro.a0_2 unit = ro.a0_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ro.a0_2 unit = ro.a0_2.a;
        l0.g_2.O(obj);
        switch (kind) {
            case 0: {
                String text = ((Section) source.getValue()).text;
                // A null text becomes an empty string, so target never receives null for the text
                // kinds (0, 2, 4). The value kinds (1, 3, default) are copied as they are.
                target.setValue(text != null ? text : "");
                return unit;
            }
            case 1:
                target.setValue(((Section) source.getValue()).value);
                return unit;
            case 2: {
                String text = ((TransferTask) source.getValue()).text;
                target.setValue(text != null ? text : "");
                return unit;
            }
            case 3:
                target.setValue(((TransferTask) source.getValue()).value);
                return unit;
            case 4: {
                String text = ((Session) source.getValue()).text;
                target.setValue(text != null ? text : "");
                return unit;
            }
            default:
                target.setValue(((Session) source.getValue()).value);
                return unit;
        }
    }
}
