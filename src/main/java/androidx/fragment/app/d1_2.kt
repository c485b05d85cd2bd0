package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The activity-result contract of a screen's launcher; kind 4 starts an activity for its result,
 * as ActivityResultContracts.StartActivityForResult does.
 */
class d1_2(private val kind: Int) : ActivityResultContract<Intent, ActivityResult>() {
    private val contract = when (kind) {
        4 -> ActivityResultContracts.StartActivityForResult()
        else -> throw IllegalArgumentException("Unknown contract kind $kind")
    }

    override fun createIntent(context: Context, input: Intent): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = contract.parseResult(resultCode, intent)
}
