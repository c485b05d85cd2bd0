package dialogs

import app.availability.model.InvoiceMeta

/**
 * Receives the reason that the provider picked in the cancel dialog.
 */
interface CancelDialogCallback {
    fun onCancelReasonSelected(reason: InvoiceMeta)
}
