package callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import app.analytics.BaseJobListFragment
import app.messages.JobMessagesViewModel

/**
 * Kind 8: a tap on a link of a chat message. The message text tags web addresses "URL" and phone
 * numbers "PHONE" (ChatComposables.LinkifiedText); a web address opens in the browser (https is
 * added when it has no scheme) and a phone number opens the dialer. A tap on plain text does
 * nothing.
 */
class JobCallback(
    private val kind: Int,
    private val viewModel: JobMessagesViewModel,
    private val screen: BaseJobListFragment?
) : (Any?) -> Any? {
    override fun invoke(annotation: Any?): Any? {
        val range = annotation as? AnnotatedString.Range<*> ?: return Unit
        val item = range.item as String
        if (range.tag == "URL") {
            val url = if (!item.startsWith("http://") && !item.startsWith("https://")) "https://$item" else item
            // With no app to open the link, the tap is ignored.
            try {
                screen?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else if (range.tag == "PHONE") {
            try {
                screen?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$item")))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        return Unit
    }
}
