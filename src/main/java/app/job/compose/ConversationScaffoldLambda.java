/*
 * Composable body shared by two screens and picked by index. Index 0 builds the chat message input
 * bar from a JobMessagesViewModel, remembering four callbacks, each keyed on the objects it
 * captures. Index 1 renders job score content from eight typed values. The eight Object fields
 * hold the constructor arguments in order and invoke casts them per index, so the argument order
 * at construction decides what each field means. Any other index composes nothing and returns
 * Unit.
 */
package app.job.compose;

import app.analytics.BaseJobListFragment;
import app.support.ActivityLauncher;
import app.availability.model.Job;
import app.availability.model.PricePrediction;
import app.booking.PaymentSummaryViewModel;
import app.chat.ui.ChatComposables;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.state.ComposeRuntime;
import app.compose.state.FlowTarget;
import app.messages.JobMessagesViewModel;
import app.messages.MessageHandler;
import app.player.MultiLambda;
import androidx.compose.foundation.lazy.LazyListState;

import api.response.MediaUploadRepository;

import compose.JobDetailComposablesKt;


import functions.ActionCallback;
import functions.BinaryFunction;
import functions.ValueCallback;

import androidx.compose.runtime.snapshots.SnapshotStateList;


import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import io.intercom.android.sdk.m5.conversation.utils.audio.AudioRecordingTask;

public final class ConversationScaffoldLambda implements BinaryFunction {
    // Selects which body invoke runs.
    public final int index;
    /**
     * For index 0 the fields hold, in order, the view model, keyboard controller, fragment,
     * coroutine scope, a state, the list state, the launcher and a mutable state; for index 1 they
     * hold the JobScoreContent arguments in order.
     */
    public final Object eighth;
    public final Object fifth;
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object seventh;
    public final Object sixth;
    public final Object third;

    /**
     * Typed constructor for the message input bar; it always sets index 0.
     */
    public ConversationScaffoldLambda(JobMessagesViewModel jobMessagesViewModel, SoftwareKeyboardController closeableController, BaseJobListFragment baseJobListFragment, CoroutineScope coroutineScopeHolder, FlowTarget flowTarget, LazyListState intervalSlot, ActivityLauncher activityLauncher, FlowTarget flowTarget2) {
        this.index = 0;
        this.first = jobMessagesViewModel;
        this.second = closeableController;
        this.third = baseJobListFragment;
        this.fourth = coroutineScopeHolder;
        this.fifth = flowTarget;
        this.sixth = intervalSlot;
        this.seventh = activityLauncher;
        this.eighth = flowTarget2;
    }

    /**
     * Generic constructor: i2 picks the body and obj through obj8 fill first through eighth in
     * order.
     */
    public ConversationScaffoldLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, int i, int i2) {
        this.index = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = obj6;
        this.seventh = obj7;
        this.eighth = obj8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                JobMessagesViewModel jobMessagesViewModel = (JobMessagesViewModel) this.first;
                SoftwareKeyboardController closeableController = (SoftwareKeyboardController) this.second;
                BaseJobListFragment baseJobListFragment = (BaseJobListFragment) this.third;
                CoroutineScope coroutineScopeHolder = (CoroutineScope) this.fourth;
                State booleanStateHolder = (State) this.fifth;
                LazyListState intervalSlot = (LazyListState) this.sixth;
                // The screen's remembered launcher (activity-compose's ManagedActivityResultLauncher).
                Object activityLauncher = this.seventh;
                MutableState flowTarget = (MutableState) this.eighth;
                Composer composer = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Recomposition is skipped when the flags report unchanged inputs and the composer
                // allows skipping.
                if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Job job = (Job) jobMessagesViewModel.selectedJob.getValue();
                    // With no selected job the input stays enabled; otherwise the job's isVisible
                    // flag decides.
                    boolean z = job != null ? job.isVisible : true;
                    MutableState booleanStateHolder2 = jobMessagesViewModel.isRefreshing;
                    MutableState booleanStateHolder3 = jobMessagesViewModel.draftText;
                    SnapshotStateList messageList = jobMessagesViewModel.pendingMessages;
                    boolean changed = composerImpl.changed(jobMessagesViewModel);
                    Object nextSlot = composerImpl.nextSlot();
                    Object obj3 = Composer.Companion.getEmpty();
                    // Each callback below lives in its own remembered slot and is rebuilt only
                    // when one of its keys changed or the slot is still empty; the four slots must
                    // be read in this fixed order on every pass.
                    if (changed || nextSlot == obj3) {
                        // Clears the refreshing flag and sets the screen's mutable state to true;
                        // the view model is its only key.
                        nextSlot = (ActionCallback) () -> { jobMessagesViewModel.isRefreshing.setValue(false); flowTarget.setValue(true); return Unit.INSTANCE; };
                        composerImpl.updateValue(nextSlot);
                    }
                    ActionCallback actionCallback = (ActionCallback) nextSlot;
                    boolean changed2 = composerImpl.changed(jobMessagesViewModel);
                    // Non-short-circuit | makes every changed() call run, so each key keeps its
                    // slot position.
                    boolean changed3 = changed2 | composerImpl.changed(baseJobListFragment) | composerImpl.changed(coroutineScopeHolder) | composerImpl.changed(booleanStateHolder) | composerImpl.changed(intervalSlot);
                    Object nextSlot2 = composerImpl.nextSlot();
                    if (changed3 || nextSlot2 == obj3) {
                        // Sends the draft and the picked images (AudioRecordingTask kind 1).
                        nextSlot2 = new AudioRecordingTask(jobMessagesViewModel, baseJobListFragment, coroutineScopeHolder, intervalSlot, booleanStateHolder, 1);
                        composerImpl.updateValue(nextSlot2);
                    }
                    Function0 actionCallback2 = (Function0) nextSlot2;
                    boolean changed4 = composerImpl.changed(jobMessagesViewModel);
                    Object nextSlot3 = composerImpl.nextSlot();
                    if (changed4 || nextSlot3 == obj3) {
                        // Value callback built from MessageHandler variant 2 and bound to the view
                        // model.
                        nextSlot3 = new MessageHandler(jobMessagesViewModel, 2);
                        composerImpl.updateValue(nextSlot3);
                    }
                    Function1 valueCallback = (Function1) nextSlot3;
                    boolean changed5 = composerImpl.changed(jobMessagesViewModel) | composerImpl.changed(baseJobListFragment) | composerImpl.changed(activityLauncher) | composerImpl.changed(closeableController);
                    Object nextSlot4 = composerImpl.nextSlot();
                    if (changed5 || nextSlot4 == obj3) {
                        // MultiLambda variant 9 captures the view model, keyboard controller,
                        // fragment and launcher, so all four are its keys.
                        nextSlot4 = new MultiLambda(jobMessagesViewModel, closeableController, baseJobListFragment, activityLauncher, 9);
                        composerImpl.updateValue(nextSlot4);
                    }
                    Function1 valueCallback2 = (Function1) nextSlot4;
                    // isRefreshing and draftText fill the two state slots of MessageInput, and the
                    // enabled flag comes from the job visibility worked out above.
                    ChatComposables.MessageInput(booleanStateHolder2, booleanStateHolder3, closeableController, actionCallback, messageList, actionCallback2, valueCallback, valueCallback2, z, composerImpl, 0);
                } else {
                    composerImpl.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                // The casts assume the generic constructor got the eight values in
                // JobScoreContent's parameter order; the flags int is read, but fixed flags are
                // passed.
                JobDetailComposablesKt.JobScoreContent((PaymentSummaryViewModel) this.first, (PricePrediction) this.second, (ActionCallback) this.third, (ActionCallback) this.fourth, (ActionCallback) this.fifth, (ActionCallback) this.sixth, (ValueCallback) this.seventh, (MediaUploadRepository) this.eighth, composer2, ComposeRuntime.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
        // Reached only for indexes other than 0 and 1, which compose nothing.
        return unit;
    }
}
