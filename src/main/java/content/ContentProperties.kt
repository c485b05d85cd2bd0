package content

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag

/**
 * Sets the accessibility properties of a node.
 */
object ContentProperties {

    /** Sets the content description read out for the node. */
    fun setDescription(value: String, receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = value
    }

    /** Sets the node's role by its index (0 button, 1 checkbox, 2 switch, 3 radio button, 4 tab, 5 image). */
    fun setRole(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver.role = when (role) {
            0 -> Role.Button
            1 -> Role.Checkbox
            2 -> Role.Switch
            3 -> Role.RadioButton
            4 -> Role.Tab
            5 -> Role.Image
            6 -> Role.DropdownList
            else -> Role.ValuePicker
        }
    }

    /** Sets how changes are announced: 0 polite, any other value assertive. */
    fun setLevel(receiver: SemanticsPropertyReceiver, level: Int) {
        receiver.liveRegion = if (level == 0) LiveRegionMode.Polite else LiveRegionMode.Assertive
    }

    /** Sets the test tag of the node. */
    fun setTag(value: String, receiver: SemanticsPropertyReceiver) {
        receiver.testTag = value
    }

    /** Sets a determinate progress between 0 and 1. */
    fun setProgress(receiver: SemanticsPropertyReceiver, progress: Float) {
        receiver.progressBarRangeInfo = ProgressBarRangeInfo(progress, 0f..1f)
    }

    /** Marks the node as a heading. */
    fun markHeading(receiver: SemanticsPropertyReceiver) {
        receiver.heading()
    }
}
