/*
 * Handles the buttons of an HVAC unit details dialog by dismissing the dialog stored in dialog.
 * Retry and remove also clear AppContext.currentDialog, finish the screen stored in screen and
 * send an analytics event. Remove first saves the screen's job id and a copy of its appliance into
 * the shared QuoteConfig defaults.
 */
package app.hvac.ui

import analytics.AnalyticsEvent
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.core.AppContext
import app.media3.ItemActionListener
import app.media3.ScreenDialog
import kotlin.jvm.internal.Intrinsics
import app.model.TimedNode
import app.api.QuoteConfig
import java.util.ArrayList

class HvacUnitDialogActions : ItemActionListener {
  val dialog: Any
  val screen: Any

  /**
   * Holds the callback as dialog and a Handler on the main looper as screen.
   */
  constructor(callback: MainThreadCallback): super() {
    screen = Handler(Looper.getMainLooper())

    dialog = callback
  }

  constructor(viewHolder: ScreenDialog, screen: HVACUnitDetailsScreen): super() {
    dialog = viewHolder
    this.screen = screen
  }

  override fun onRetryClicked(type: Int) {
    Intrinsics.checkNotNullParameter(type, "type")
    (dialog as ScreenDialog).dismiss()
    val activity: Activity = screen as HVACUnitDetailsScreen
    val step = HVACUnitDetailsScreen.DEFAULT_STEP
    AppContext.currentDialog = null
    activity.finish()
    val event = AnalyticsEvent.AMPLITUDE_LOGIN
    AppContext.sendEvent(null, "CANCEL_CLICKED")
  }

  override fun onRemoveClicked(type: Int) {
    Intrinsics.checkNotNullParameter(type, "type")
    (dialog as ScreenDialog).dismiss()
    val config = QuoteConfig.DEFAULTS
    val screen = this.screen as HVACUnitDetailsScreen
    val jobId = screen.viewModel.jobDetail.id
    // The appliance is copied so that later edits through the view model do not change the saved
    // work item.
    val appliance = screen.viewModel.appliance.copy()
    // The list lives on QuoteConfig.DEFAULTS, so saved items persist after this screen finishes.
    // Example: with items for jobs A and B, saving B replaces index 1, while saving C appends a
    // third item.
    if (config.workItems == null) {
      config.workItems = ArrayList()
    }
    // Replace the entry for this job if present, otherwise append a new one
    var index = 0
    while(true) {
      if (index >= config.workItems!!.size) {
        val items = config.workItems!!
        val item = TimedNode()
        item.jobId = jobId
        item.appliance = appliance
        items.add(item)
        break
      } else if ((config.workItems!!.get(index) as TimedNode).jobId != jobId) {
        index++
        continue
      } else {
        val items = config.workItems!!
        val item = TimedNode()
        item.jobId = jobId
        item.appliance = appliance
        items.set(index, item)
        break
      }
    }
    AppContext.currentDialog = null
    screen.finish()
    val event = AnalyticsEvent.AMPLITUDE_LOGIN
    AppContext.sendEvent(null, "SAVE_AND_EXIT_CLICKED")
  }

  /**
   * Close only dismisses the dialog and logs the event; the screen stays open and currentDialog is
   * left as is.
   */
  override fun onCloseClicked() {
    (dialog as ScreenDialog).dismiss()
    val event = AnalyticsEvent.AMPLITUDE_LOGIN
    AppContext.sendEvent(null, "CLOSE_CLICKED")
  }

}
