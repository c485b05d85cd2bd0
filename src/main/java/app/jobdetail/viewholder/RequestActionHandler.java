/*
 * Adapts a job to a two-argument callable that renders one Compose section for it. mode picks the
 * section: 0 draws the request status card, and any other value draws the request-sent info.
 */
package app.jobdetail.viewholder;

import app.availability.model.Job;
import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import functions.BinaryFunction;
import app.utils.JobDetailSectionKt;

public final class RequestActionHandler implements BinaryFunction {

    public final int mode;
    public final Job job;

    /**
     * The second constructor argument is ignored.
     */
    public RequestActionHandler(Job job, int unused, int mode) {
        this.mode = mode;
        this.job = job;
    }

    /**
     * composer must be a Composer, and value is never read; each call passes changed flags derived
     * from 1 and returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composer, Object value) {
        switch (this.mode) {
            case 0:
                {
                    int changed = ComposeRuntime.updateChangedFlags(1);
                    JobDetailSectionKt.showRequestStatusCard(this.job, (Composer) composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = ComposeRuntime.updateChangedFlags(1);
                    JobDetailSectionKt.showRequestSentInfo(this.job, (Composer) composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
