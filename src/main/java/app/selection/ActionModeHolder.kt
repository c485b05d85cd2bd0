package app.selection

import android.view.ActionMode

/**
 * Holds the action mode that is shown while a selection is active.
 */
class ActionModeHolder {

    var actionMode: ActionMode? = null
}
