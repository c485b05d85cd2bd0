/*
 * Composable body that serves three screens, picked by which constructor built it. Index 0 draws
 * the messages screen: a column with a back-arrow top bar and, when the selected job has a
 * customer phone, a job header. Index 1 draws the parts section of a job summary, and index 2
 * draws a reason input. Each constructor fixes index together with what the two Object fields
 * hold, and invoke casts screen and viewModel to match that same index. Each invoke receives the
 * Composer and the changed-flags int and returns Unit.
 */
package app.job.compose;

import app.analytics.BaseJobListFragment;
import app.availability.model.Job;
import app.availability.model.PriceRange;
import app.chat.ui.ChatComposables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.state.ComposeRuntime;
import app.compose.state.FlowTarget;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.Arrangement;
import app.jobs.bindings.ChatComponents;
import app.jobsummary.JobSummaryKt;
import app.messages.JobMessagesViewModel;
import app.nte.ui.NteUtils;
import app.util.hex.StringUtils;

import com.google.android.gms.internal.measurement.h5_2;
import com.pelnelor.lulaprovider.R;

import functions.ActionCallback;
import functions.BinaryFunction;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import node.UiNodeSetters;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ChatScreenContentLambda implements BinaryFunction {
    // Selects which body invoke runs.
    public final int index;
    /**
     * Goes into the header callback and its remember keys for index 0, into partsSection for index
     * 1 and into renderReasonInput for index 2.
     */
    public final boolean flag;
    /**
     * Holds a BaseJobListFragment for index 0, a PriceRange for index 1 and a FlowTarget for index
     * 2; invoke casts it to match.
     */
    public final Object screen;
    /**
     * Holds a JobMessagesViewModel for index 0, an ActionCallback for index 1 and a String for
     * index 2.
     */
    public final Object viewModel;

        /**
         * Builds the messages-screen body, index 0.
         */
        public ChatScreenContentLambda(BaseJobListFragment baseJobListFragment, JobMessagesViewModel jobMessagesViewModel, boolean z) {
            this.index = 0;
            this.screen = baseJobListFragment;
            this.viewModel = jobMessagesViewModel;
            this.flag = z;
        }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) ((Composer) obj);
                intValue = ((Integer) obj2).intValue();
                // When the low two bits of the flags are 2 the caller reports unchanged inputs,
                // and shouldExecute may then return false, so the else branch keeps the earlier
                // output through skipCurrentGroup.
                if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Column layout: children stacked from the top and aligned to the start edge.
                    MeasurePolicy resolve = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                    int i = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap slotTable = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composerImpl, Modifier.Companion);
                    Function0 constructor = UiNodeSetters.constructor;
                    // The node is started, then created on first composition or reused later, then
                    // given its setters, and only then gets children; endNode at the end of this
                    // branch closes it, so these calls must stay paired.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    // Measure policy, composition locals, key hash and modifier are all set on the
                    // node before any child is emitted.
                    ComposeRuntime.updateNode(composerImpl, UiNodeSetters.setMeasurePolicy, resolve);
                    ComposeRuntime.updateNode(composerImpl, UiNodeSetters.setCompositionLocals, slotTable);
                    ComposeRuntime.setCompositeKeyHash(composerImpl, i, UiNodeSetters.setCompositeKeyHash);
                    ComposeRuntime.init(composerImpl, UiNodeSetters.applyOnDeactivatedNodeAssertion);
                    ComposeRuntime.updateNode(composerImpl, UiNodeSetters.setModifier, modifier);
                    String string = h5_2.w(composerImpl, R.string.messages);
                    BaseJobListFragment baseJobListFragment = (BaseJobListFragment) this.screen;
                    // Remember pattern: the back callback is rebuilt only when the fragment
                    // changed or the slot is still empty, so otherwise the top bar gets the same
                    // instance on each recomposition.
                    boolean changed = composerImpl.changed(baseJobListFragment);
                    Object nextSlot = composerImpl.nextSlot();
                    Object obj3 = Composer.Companion.getEmpty();
                    if (changed || nextSlot == obj3) {
                        // ScreenActionLambda index 3 runs its default body: it resets the current
                        // job's sequence, logs the back click and finishes the fragment.
                        nextSlot = new ScreenActionLambda(baseJobListFragment, 3);
                        composerImpl.updateValue(nextSlot);
                    }
                    String str = null;
                    ChatComponents.TopAppBarWithBack((ActionCallback) nextSlot, string, 0L, null, composerImpl, 0, 12);
                    Job job = (Job) ((JobMessagesViewModel) this.viewModel).selectedJob.getValue();
                    // Separate group keys for the null-job and present-job branches keep the slot
                    // table aligned when selectedJob switches between them.
                    if (job == null) {
                        composerImpl.startReplaceableGroup(-1479231585);
                        composerImpl.endReplaceableGroup();
                    } else {
                        composerImpl.startReplaceableGroup(-1479231584);
                        String str2 = job.customerPhone;
                        // A null or blank phone leaves str null, so the header is left out; a
                        // phone made only of spaces, for example, shows no header.
                        if (str2 != null && !StringUtils.isBlank(str2)) {
                            str = str2;
                        }
                        if (str != null) {
                            composerImpl.startReplaceableGroup(271456507);
                            JobMessagesViewModel jobMessagesViewModel = (JobMessagesViewModel) this.viewModel;
                            // Bitwise | instead of || makes every changed() call run, so each key
                            // reads its slot in the same order on every pass.
                            boolean changed2 = composerImpl.changed(jobMessagesViewModel) | composerImpl.changed(this.flag) | composerImpl.changed(baseJobListFragment) | composerImpl.changed(job);
                            Object nextSlot2 = composerImpl.nextSlot();
                            if (changed2 || nextSlot2 == obj3) {
                                nextSlot2 = new io.intercom.android.sdk.survey.block.d_2(jobMessagesViewModel, this.flag, baseJobListFragment, job);
                                composerImpl.updateValue(nextSlot2);
                            }
                            // The header shows only for jobs with a usable phone number, and its
                            // callback is rebuilt when any of the four keys changes.
                            ChatComposables.JobDetailHeader(job, (ActionCallback) nextSlot2, composerImpl, 0);
                            composerImpl.endReplaceableGroup();
                        } else {
                            composerImpl.startReplaceableGroup(271456506);
                            composerImpl.endReplaceableGroup();
                        }
                        composerImpl.endReplaceableGroup();
                    }
                    composerImpl.endNode();
                } else {
                    composerImpl.skipCurrentGroup();
                }
                return unit;
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The incoming flags int is only null-checked; fixed flags are passed to
                // partsSection instead.
                JobSummaryKt.partsSection(((PriceRange) this.screen), (ActionCallback) this.viewModel, this.flag, composer, ComposeRuntime.updateChangedFlags(385));
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                // The casts rely on the index-2 constructor storing a FlowTarget in screen and a
                // String in viewModel.
                NteUtils.renderReasonInput((FlowTarget) this.screen, this.flag, (String) this.viewModel, composer2, ComposeRuntime.updateChangedFlags(1));
                return unit;
        }
    }

    /**
     * Builds the reason-input body, index 2.
     */
    public ChatScreenContentLambda(FlowTarget flowTarget, boolean z, String str, int i) {
        this.index = 2;
        this.screen = flowTarget;
        this.flag = z;
        this.viewModel = str;
    }

    /**
     * Builds the parts-section body, index 1.
     */
    public ChatScreenContentLambda(PriceRange priceRange, ActionCallback actionCallback, boolean z, int i) {
        this.index = 1;
        this.screen = priceRange;
        this.viewModel = actionCallback;
        this.flag = z;
    }
}
