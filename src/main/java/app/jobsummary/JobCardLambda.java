/*
 * Adapts several label-and-value row composables to a two-argument function that takes a Composer
 * and a changed-flags Integer. The caseIndex fixed at construction routes each call: 0, 1 and 2
 * forward labelText and rightText to a row composable, and any other value, including the 3 set by
 * the two-string constructor, emits a padded row inline. That inline row nests a second row
 * holding an icon, a spacer and rightText, then adds a trailing icon to the outer row.
 */
package app.jobsummary;

import app.compose.wrap.j2_2;
import androidx.compose.ui.layout.MeasurePolicy;
import c2.m;
import app.compose.wrap.p2_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.material3.Typography;
import app.compose.state.v_2;

import androidx.compose.ui.text.TextStyle;

import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.pelnelor.lulaprovider.R;

import app.jobs.bindings.k0_2;

import androidx.compose.ui.Modifier;

import r4.h_2;

import ro.a0_2;

import so.y_2;

import app.ui.compose2.f4_2;
import app.ui.compose2.m8_2;
import androidx.compose.ui.graphics.painter.Painter;
import app.ui.compose2.w9_2;

/**
 * Composable lambda for a row with a label and a value; {@code caseIndex} selects which row is drawn.
 */
public final class JobCardLambda implements functions.BinaryFunction {

    public final String rightText;
    public final String labelText;
    public final int caseIndex;

    /**
     * flags is accepted but not stored, so only caseIndex chooses the branch.
     */
    public JobCardLambda(int flags, int caseIndex, String labelText, String rightText) {
        this.caseIndex = caseIndex;
        this.labelText = labelText;
        this.rightText = rightText;
    }

    /**
     * Always selects the inline row built in the default branch.
     */
    public JobCardLambda(String labelText, String rightText) {
        this.caseIndex = 3;
        this.labelText = labelText;
        this.rightText = rightText;
    }

    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                // The incoming changed value is only cast, which throws if it is not an Integer;
                // the delegate gets the fixed v_2.I(1) instead, as in cases 1 and 2.
                int y = v_2.I(1);
                JobSummaryKt.labelValueRow(labelText, rightText, composer, y);
                return a0_2.a;
            }
            case 1: {
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                int y = v_2.I(1);
                JobScoreSectionsKt.titleWithSubtitle(labelText, rightText, composer, y);
                return a0_2.a;
            }
            case 2: {
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                int y = v_2.I(1);
                JobSummaryKt.priceLineItem(labelText, rightText, composer, y);
                return a0_2.a;
            }
            default: {
                Composer composerObject = (Composer) rawComposer;
                int changed = (Integer) rawChanged;
                // The low two bits decide mayChange and bit 0 is the force flag: changed 2 gives
                // mayChange false and forceFlag 0, so shouldExecute may skip the body, while
                // changed 1 gives true and 1.
                boolean mayChange = (changed & 3) != 2;
                int forceFlag = changed & 1;
                Composer composer = composerObject;
                if (composer.shouldExecute(mayChange, forceFlag)) {
                    androidx.compose.ui.Alignment.Vertical verticalAlignment = r3.c_2.z0;
                    androidx.compose.foundation.layout.Arrangement.Horizontal arrangement = m.g;
                    Modifier paddingModifier = c2.g_2.y(p2_2.c, y_2.h(composer, R.dimen.dimen_12), 0.0F, 2);
                    MeasurePolicy layout = j2_2.a(arrangement, verticalAlignment, composer, 54);
                    // Folds the 64-bit composite key hash into an int, which is later stored on
                    // the node through setKey.
                    int y = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap persistent = composer.getCurrentCompositionLocalMap();
                    Modifier joined = r3.a_2.c(composer, paddingModifier);
                    h_2.n0.getClass();
                    kotlin.jvm.functions.Function0 init = r4.g_2.b;
                    // Each startReusableNode pairs with an endNode: this outer node stays open
                    // until the last endNode, after the inner row has been closed.
                    composer.startReusableNode();
                    // On first composition a new node is created from init; on recomposition the
                    // existing node is reused instead.
                    if (composer.getInserting()) {
                        composer.createNode(init);
                    } else {
                        composer.useNode();
                    }
                    kotlin.jvm.functions.Function2 setLayout = r4.g_2.f;
                    v_2.F(composer, setLayout, layout);
                    kotlin.jvm.functions.Function2 setLocals = r4.g_2.e;
                    v_2.F(composer, setLocals, persistent);
                    Integer key = Integer.valueOf(y);
                    kotlin.jvm.functions.Function2 setKey = r4.g_2.g;
                    v_2.x(composer, key, setKey);
                    kotlin.jvm.functions.Function1 keyUpdater = r4.g_2.h;
                    v_2.B(composer, keyUpdater);
                    kotlin.jvm.functions.Function2 setModifier = r4.g_2.d;
                    v_2.F(composer, setModifier, joined);
                    // The inner row uses the m.a arrangement with the same vertical alignment, and
                    // its modifier r3.o_2.X carries no padding.
                    MeasurePolicy innerLayout = j2_2.a(m.a, verticalAlignment, composer, 48);
                    int y2 = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap persistent2 = composer.getCurrentCompositionLocalMap();
                    Modifier m3b = r3.o_2.X;
                    Modifier joined2 = r3.a_2.c(composer, m3b);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(init);
                    } else {
                        composer.useNode();
                    }
                    v_2.F(composer, setLayout, innerLayout);
                    v_2.F(composer, setLocals, persistent2);
                    // Gets the same setKey and keyUpdater functions that were applied to the outer
                    // node above, together with the inner key y2.
                    u0.d_2.n(y2, composer, setKey, composer, keyUpdater);
                    v_2.F(composer, setModifier, joined2);
                    Painter icon = e4_2.E(R.drawable.ic_date, composer, 6);
                    long white = y3.r_2.k;
                    f4_2.a(icon, "", null, white, composer, 3128, 4);
                    app.compose.wrap.ModifierBuilder.INSTANCE.spacer(composer, p2_2.o(m3b, y_2.h(composer, R.dimen.dimen_8)));
                    TextStyle typography = k0_2.j((Typography) composer.consume(w9_2.a), composer);
                    long color;
                    // A null labelText only changes the text color (color_666666 when null,
                    // color_333333 otherwise); labelText itself is never displayed in this branch.
                    if (labelText == null) {
                        // Each color branch opens its own replace group with a distinct key, so
                        // the composer can tell the two lookups apart when labelText switches
                        // between null and non-null.
                        composer.startReplaceGroup(766401695);
                        int black = R.color.color_666666;
                        color = b4_2.l(composer, black);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(766403053);
                        int gray = R.color.color_333333;
                        color = b4_2.l(composer, gray);
                        composer.endReplaceGroup();
                    }
                    // Displays rightText, not labelText, with the chosen color and the style taken
                    // from the current Typography.
                    m8_2.b(rightText, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typography, composer, 0, 0, 131066);
                    // Closes the inner row, so the next icon becomes a child of the outer row
                    // beside it.
                    composer.endNode();
                    int iconRes = R.drawable.job_pause_arrow_down;
                    Painter icon2 = e4_2.E(iconRes, composer, 6);
                    f4_2.a(icon2, "", null, white, composer, 3128, 4);
                    // Closes the outer row opened first.
                    composer.endNode();
                } else {
                    // When shouldExecute declines, the whole group is skipped and the earlier
                    // output is kept.
                    composer.skipToGroupEnd();
                }
                return a0_2.a;
            }
        }
    }
}
