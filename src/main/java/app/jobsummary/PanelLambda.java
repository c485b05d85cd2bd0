package app.jobsummary;

import app.compose.wrap.b0_2;
import app.compose.wrap.d0_2;
import app.compose.wrap.m;

import app.compose.state.o_2;
import app.compose.state.t_2;
import app.compose.state.v1_2;
import app.compose.state.v_2;

import com.pelnelor.lulaprovider.R;

import app.availability.model.Job;
import app.availability.model.PriceRange;

import r3.r_2;

import r4.h_2;

import ro.a0_2;

import so.y_2;

import app.util6.JobUtils;

public final class PanelLambda implements gp.e_2 {

    public final String cycleLabel;
    public final Job job;
    public final PriceRange costs;
    public final gp.a_2 onAddPart;
    public final gp.a_2 onCancel;
    public final int caseIndex;

    public PanelLambda(String cycleLabel, Job job, PriceRange costs, gp.a_2 onAddPart, gp.a_2 onCancel) {
        this.caseIndex = 0;
        this.cycleLabel = cycleLabel;
        this.job = job;
        this.costs = costs;
        this.onAddPart = onAddPart;
        this.onCancel = onCancel;
    }

    /**
     * The trailing int is ignored; with the swapped order of costs and job it selects case 1.
     */
    public PanelLambda(String cycleLabel, PriceRange costs, Job job, gp.a_2 onAddPart, gp.a_2 onCancel, int unused) {
        this.caseIndex = 1;
        this.cycleLabel = cycleLabel;
        this.costs = costs;
        this.job = job;
        this.onAddPart = onAddPart;
        this.onCancel = onCancel;
    }

    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        a0_2 unit = a0_2.a;
        switch (caseIndex) {
            case 0: {
                t_2 composer = (t_2) rawComposer;
                int flags = (Integer) rawChanged;
                // Draws only if forced (bit 0) or if the changed bits are not 2; otherwise the
                // previous output stays.
                if (composer.Q(flags & 1, (flags & 3) != 2)) {
                    float pad = y_2.h(composer, R.dimen.md);
                    r3.o_2 ve = r3.o_2.X;
                    r_2 padded = c2.g_2.A(ve, 0.0F, 0.0F, 0.0F, pad, 7);
                    d0_2 layout = b0_2.a(m.c, r3.c_2.B0, composer, 0);
                    int y = Long.hashCode(composer.T);
                    v1_2 persistent = composer.l();
                    r_2 joined = r3.a_2.c(composer, padded);
                    h_2.n0.getClass();
                    r4.f_2 init = r4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(init);
                    } else {
                        composer.n0();
                    }
                    v_2.F(composer, r4.g_2.f, layout);
                    v_2.F(composer, r4.g_2.e, persistent);
                    Integer key = Integer.valueOf(y);
                    v_2.x(composer, key, r4.g_2.g);
                    v_2.B(composer, r4.g_2.h);
                    v_2.F(composer, r4.g_2.d, joined);
                    String heading = cycleLabel;
                    // An empty heading is treated as missing
                    String trimmed = heading.length() > 0 ? heading : null;
                    if (trimmed == null) {
                        composer.Z(-1154338018);
                        composer.p(false);
                    } else {
                        composer.Z(-1154338017);
                        JobSummaryKt.sectionTitle(heading, composer, 0);
                        composer.p(false);
                    }
                    // The billable-time section is added only when JobUtils.hasBillableTime holds
                    // for this job.
                    if (JobUtils.hasBillableTime(job)) {
                        composer.Z(-1154210514);
                        float sp2 = y_2.h(composer, R.dimen.sm);
                        r_2 m = c2.g_2.A(ve, 0.0F, sp2, 0.0F, 0.0F, 13);
                        JobSummaryKt.billableTimeSection(costs, job, onAddPart, m, composer, 0, 0);
                        composer.p(false);
                    } else {
                        composer.Z(-1154060598);
                        composer.p(false);
                    }
                    // A null job counts as not completed, so the parts section is left out.
                    boolean completed = job != null && job.isCompletedByProvider;
                    if (completed) {
                        composer.Z(-1153999621);
                        // Passes true for its third argument with changed value 384.
                        JobSummaryKt.partsSection(costs, onCancel, true, composer, 384);
                        composer.p(false);
                    } else {
                        composer.Z(-1153923702);
                        composer.p(false);
                    }
                    // Closes the column group opened by d0 above.
                    composer.p(true);
                } else {
                    composer.T();
                }
                return unit;
            }
            default: {
                o_2 composer = (o_2) rawComposer;
                ((Integer) rawChanged).getClass();
                int y = v_2.I(1);
                // Case 1 hands all fields to jobSummaryContent instead of drawing inline.
                JobSummaryKt.jobSummaryContent(cycleLabel, costs, job, onAddPart, onCancel, composer, y);
                return unit;
            }
        }
    }
}
