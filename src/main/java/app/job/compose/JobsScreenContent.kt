/*
 * A composable lambda with two variants chosen by kind, both taking scaffold padding as the first
 * argument. Kind 0 shows the chat MessageList for the view model's messages and selected job. It
 * wires in actions for the keyboard and focus, for launching through the fragment's result
 * launcher, and for job callbacks. Every other kind lays out padded, background-filled content
 * built by JobListContent from a job, its data, a controller, options and three callbacks. In both
 * variants, each action is rebuilt only when its inputs change or N returns the empty marker;
 * otherwise the earlier value is reused.
 */
package app.job.compose

import actions.ScreenAction
import app.analytics.BaseJobListFragment
import app.chat.ui.ChatComposables
import app.messages.JobMessagesViewModel
import callbacks.JobCallback
import com.pelnelor.lulaprovider.R
import app.booking.PaymentSummaryViewModel as JobListController
import app.ui.lambda.ScreenLambda as JobListContent
import app.availability.model.Job
import app.availability.model.PricePrediction as JobListData
import app.availability.model.PriceRange as JobListOptions
import theme.AppColors
import app.compose.state.N
import app.compose.state.Q
import app.compose.state.T
import app.compose.state.f
import app.compose.state.h
import app.compose.state.k0
import app.compose.wrap.DispatchingLambda
import app.compose.wrap.p2_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager

class JobsScreenContent(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?,
    val captured6: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val empty = c3.n_2.a
        when (this.kind) {
            0 -> {
                val viewModel = captured0 as JobMessagesViewModel
                val platformController = captured1 as SoftwareKeyboardController
                val focusHandle = captured2 as FocusManager
                val listState = captured3 as LazyListState
                val fragment = captured4 as BaseJobListFragment
                val launcher = captured5 as ActivityResultLauncher<Intent>
                val messagesState = captured6 as State<Any?>
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                // Record whether the padding changed since the last composition.
                if ((changed and 6) == 0) {
                    // Example: changed 0 with f false becomes 2, and 2 and 0x13 = 2, which is not
                    // 18, so Q's second argument is true.
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                if (composer.Q(changed and 1, (changed and 0x13) != 18)) {
                    // The state value must be a List; any other value makes this cast throw.
                    val messages = messagesState.value as List<*>
                    val selected = viewModel.selectedJob.value as Job?
                    val title = selected?.timezone
                    // The keyboard-and-focus action is rebuilt when the controller, focus manager
                    // or view model changes, or when N returns the empty marker.
                    val actionChanged = composer.f(platformController) or composer.h(focusHandle) or composer.h(viewModel)
                    var action = composer.N()
                    if (actionChanged || action === empty) {
                        action = ScreenAction(platformController, focusHandle, viewModel, 11)
                        composer.k0(action)
                    }
                    val launchChanged = composer.h(fragment) or composer.h(launcher)
                    var launchCallback = composer.N()
                    if (launchChanged || launchCallback === empty) {
                        // Launching goes through both the fragment and the result launcher, so the
                        // action is keyed on both.
                        launchCallback = DispatchingLambda(11, fragment, launcher)
                        composer.k0(launchCallback)
                    }
                    val jobChanged = composer.h(viewModel) or composer.h(fragment)
                    var jobCallback = composer.N()
                    if (jobChanged || jobCallback === empty) {
                        jobCallback = JobCallback(8, viewModel, fragment)
                        composer.k0(jobCallback)
                    }
                    ChatComposables.MessageList(
                        paddingValues,
                        action as () -> Unit,
                        listState,
                        messages,
                        launchCallback as (Any?, Any?) -> Unit,
                        title,
                        jobCallback as (Any?) -> Unit,
                        composer,
                        changed and 0xe
                    )
                } else {
                    composer.T()
                }
                return Unit
            }

            else -> {
                // Any kind other than 0 reaches this branch.
                val data = captured0 as JobListData
                val controller = captured1 as JobListController
                val job = captured2 as Job
                val options = captured3 as JobListOptions
                val onFirst = captured4 as () -> Unit
                val onSecond = captured5 as () -> Unit
                val onItem = captured6 as (Any?) -> Unit
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                if (composer.Q(changed and 1, (changed and 0x13) != 18)) {
                    // This is the same padded, background-filled layout as the else branch of
                    // JobsFlowRowContent, with R.dimen.lg in the first and third padding slots.
                    val modifier = c2.g_2.v(w1.m.f(p2_2.c, AppColors.screenBackground, y3.z_2.b), paddingValues)
                    val padded = c2.g_2.A(
                        modifier,
                        so.y_2.h(composer, R.dimen.lg),
                        0.0f,
                        so.y_2.h(composer, R.dimen.lg),
                        0.0f,
                        10
                    )
                    // All seven captured inputs are checked, so a change in any one of them
                    // rebuilds the content lambda.
                    val contentChanged = composer.h(data) or composer.h(controller) or composer.h(job) or
                        composer.h(options) or composer.f(onFirst) or composer.f(onSecond) or composer.f(onItem)
                    var content = composer.N()
                    if (contentChanged || content === empty) {
                        // JobListContent takes the job first, ahead of data, unlike the captured
                        // order.
                        content = JobListContent(job, data, controller, options, onFirst, onSecond, onItem)
                        composer.k0(content)
                    }
                    fg.f_2.a(padded, null, null, false, null, null, null, false, null, content as (Any?) -> Unit, composer, 0, 510)
                } else {
                    composer.T()
                }
                return Unit
            }
        }
    }
}
