package actions

import android.view.View
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity

/**
 * Click listener of a screen's confirm button. Kind 8 is the add-quote screen, whose confirm
 * button submits the quote; that is the only kind built so far.
 */
class ConfirmClickListener(val kind: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = target as AddQuoteActivity
        activity.submitQuote()
    }
}
