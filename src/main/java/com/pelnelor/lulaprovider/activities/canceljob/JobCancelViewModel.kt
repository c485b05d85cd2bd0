package com.pelnelor.lulaprovider.activities.canceljob

import androidx.lifecycle.ViewModel

/**
 * State of the cancel-job screen that outlives a configuration change.
 */
class JobCancelViewModel : ViewModel() {
    /**
     * The cancellation fee as the server words it, null until the fee content has loaded.
     */
    @JvmField
    var feeAmount: String? = null
}
