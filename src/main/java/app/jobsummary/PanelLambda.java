/*
 * Builds the job summary panel as a two-argument composable function over a Composer and changed
 * flags. The five-argument constructor sets caseIndex 0, which emits one layout node and adds a
 * section title, a billable-time section and a parts section, each depending on cycleLabel or the
 * job. The six-argument constructor sets caseIndex 1, which forwards every stored value to
 * JobSummaryKt.jobSummaryContent. Both constructors fill the same fields, only in a different
 * parameter order.
 */
package app.jobsummary;

import app.compose.wrap.b0_2;
import androidx.compose.ui.layout.MeasurePolicy;
import c2.m;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.CompositionLocalMap;
import app.compose.state.v_2;

import com.pelnelor.lulaprovider.R;

import app.availability.model.Job;
import app.availability.model.PriceRange;

import androidx.compose.ui.Modifier;

import r4.h_2;

import ro.a0_2;

import so.y_2;

import app.util6.JobUtils;

public final class PanelLambda implements functions.BinaryFunction {

    public final String cycleLabel;
    public final Job job;
    public final PriceRange costs;
    public final Function0 onAddPart;
    public final Function0 onCancel;
    public final int caseIndex;

    public PanelLambda(String cycleLabel, Job job, PriceRange costs, Function0 onAddPart, Function0 onCancel) {
        this.caseIndex = 0;
        this.cycleLabel = cycleLabel;
        this.job = job;
        this.costs = costs;
        this.onAddPart = onAddPart;
        this.onCancel = onCancel;
    }

    /**
     * costs and job swap places relative to the other constructor, and the trailing int is
     * ignored.
     */
    public PanelLambda(String cycleLabel, PriceRange costs, Job job, Function0 onAddPart, Function0 onCancel, int unused) {
        this.caseIndex = 1;
        this.cycleLabel = cycleLabel;
        this.costs = costs;
        this.job = job;
        this.onAddPart = onAddPart;
        this.onCancel = onCancel;
    }

    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        // Every branch returns this same a0_2.a object.
        Object unit = a0_2.a;
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer) rawComposer;
                int flags = (Integer) rawChanged;
                // Low two bits equal to 2 mean nothing changed: flags 2 passes false and 0,
                // letting the composer skip the body.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    float pad = y_2.h(composer, R.dimen.md);
                    Modifier ve = r3.o_2.X;
                    Modifier padded = c2.g_2.A(ve, 0.0F, 0.0F, 0.0F, pad, 7);
                    MeasurePolicy layout = b0_2.a(m.c, r3.c_2.B0, composer, 0);
                    // Folds the 64-bit composite key hash into an int that is stored on the node
                    // below.
                    int y = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap persistent = composer.getCurrentCompositionLocalMap();
                    Modifier joined = r3.a_2.c(composer, padded);
                    h_2.n0.getClass();
                    Function0 init = r4.g_2.b;
                    // This node stays open until the endNode after all three optional sections, so
                    // each of them becomes its child.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(init);
                    } else {
                        composer.useNode();
                    }
                    v_2.F(composer, r4.g_2.f, layout);
                    v_2.F(composer, r4.g_2.e, persistent);
                    Integer key = Integer.valueOf(y);
                    v_2.x(composer, key, r4.g_2.g);
                    v_2.B(composer, r4.g_2.h);
                    v_2.F(composer, r4.g_2.d, joined);
                    // cycleLabel must be non-null, because length() is called on it directly.
                    String heading = cycleLabel;
                    // An empty heading is treated as missing
                    String trimmed = heading.length() > 0 ? heading : null;
                    if (trimmed == null) {
                        // Both branches open a group with its own key, even when empty, so the
                        // group structure stays aligned when the heading appears or disappears.
                        composer.startReplaceGroup(-1154338018);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1154338017);
                        JobSummaryKt.sectionTitle(heading, composer, 0);
                        composer.endReplaceGroup();
                    }
                    // Only when JobUtils.hasBillableTime holds does the billable section get
                    // costs, job, onAddPart and a modifier padded with the sm dimen.
                    if (JobUtils.hasBillableTime(job)) {
                        composer.startReplaceGroup(-1154210514);
                        float sp2 = y_2.h(composer, R.dimen.sm);
                        Modifier m = c2.g_2.A(ve, 0.0F, sp2, 0.0F, 0.0F, 13);
                        JobSummaryKt.billableTimeSection(costs, job, onAddPart, m, composer, 0, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1154060598);
                        composer.endReplaceGroup();
                    }
                    // A null job counts as not completed, so the parts section, which gets
                    // onCancel and the flag true, shows only for a non-null job completed by the
                    // provider.
                    boolean completed = job != null && job.isCompletedByProvider;
                    if (completed) {
                        composer.startReplaceGroup(-1153999621);
                        JobSummaryKt.partsSection(costs, onCancel, true, composer, 384);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1153923702);
                        composer.endReplaceGroup();
                    }
                    // Closes the node opened before the optional sections.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                // The rawChanged value is only cast; jobSummaryContent gets the fixed v_2.I(1)
                // instead.
                int y = v_2.I(1);
                JobSummaryKt.jobSummaryContent(cycleLabel, costs, job, onAddPart, onCancel, composer, y);
                return unit;
            }
        }
    }
}
