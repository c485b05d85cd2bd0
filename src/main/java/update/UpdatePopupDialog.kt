package update

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.pelnelor.lulaprovider.R

/**
 * Popup shown once after the app was updated, telling what is new. Its button and close icon run
 * actionListener, which the home screen sets before showing the popup; the back key does not
 * close it.
 */
class UpdatePopupDialog(context: Context) : Dialog(context) {

    var actionListener: (() -> Any?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_app_update)
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        setCancelable(false)
        val onClick = View.OnClickListener { actionListener?.invoke() }
        findViewById<View>(R.id.id_continue_btn)?.setOnClickListener(onClick)
        findViewById<View>(R.id.id_close_btn)?.setOnClickListener(onClick)
    }
}
