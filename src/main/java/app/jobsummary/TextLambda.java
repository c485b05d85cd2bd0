/*
 * Routes a title, with an int flags value, to one of four single-text composables chosen by
 * caseIndex. Case 0 passes flags to JobSummaryKt.percentageRow as data, with a fixed v_2.I(1)
 * argument. Cases 1 and 2, and any other value, pass only the title and fold flags into the last
 * argument as v_2.I(flags | 1).
 */
package app.jobsummary;

import androidx.compose.runtime.Composer;
import app.compose.state.v_2;

import ro.a0_2;

/**
 * Composable lambda for a single text row; {@code caseIndex} selects which row is drawn.
 */
public final class TextLambda implements functions.BinaryFunction {

    public final String title;
    public final int flags;
    public final int caseIndex;

    public TextLambda(String title, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.title = title;
        this.flags = flags;
    }

    /**
     * Always case 0; the third argument is ignored.
     */
    public TextLambda(int flags, String title, int unused) {
        this.caseIndex = 0;
        this.flags = flags;
        this.title = title;
    }

    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                int y = v_2.I(1);
                JobSummaryKt.percentageRow(title, flags, composer, y);
                return a0_2.a;
            }
            case 1: {
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).intValue();
                // flags gets bit 0 set before going through v_2.I, so flags 4 becomes 5.
                int y = v_2.I(flags | 1);
                JobSummaryKt.captionText(title, composer, y);
                return a0_2.a;
            }
            case 2: {
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                int y = v_2.I(flags | 1);
                JobSummaryKt.totalRow(title, composer, y);
                return a0_2.a;
            }
            default: {
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                int y = v_2.I(flags | 1);
                app.utils.JobDetailSectionKt.showEditRow(title, composer, y);
                return a0_2.a;
            }
        }
    }
}
