package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import app.availability.model.InvoiceMeta
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import styles.DialogConfig

/**
 * Lists the job's cancel reasons, one row each. Tapping a row closes the dialog and hands that
 * reason to [callback]; the close icon closes it without a choice.
 */
class CancelDialog(
    context: Context,
    val config: DialogConfig,
    val reasons: ArrayList<InvoiceMeta>?,
    val callback: CancelDialogCallback
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_reasons)
        config.apply(window)

        val reasonsLayout = findViewById<LinearLayout>(R.id.id_cancel_reasons_layout)
        findViewById<ImageView>(R.id.id_close_btn).setOnClickListener { dismiss() }

        val inflater = LayoutInflater.from(context)
        for (reason in reasons ?: ArrayList()) {
            val row = inflater.inflate(R.layout.reason_selection_layout, reasonsLayout, false)
            row.findViewById<CustomTextView>(R.id.id_radio_button_label).text = reason.title
            // The row and its radio button pick the same reason.
            val pick = View.OnClickListener {
                dismiss()
                callback.onCancelReasonSelected(reason)
            }
            row.findViewById<View>(R.id.id_reason_view_layout).setOnClickListener(pick)
            row.findViewById<RadioButton>(R.id.id_pass_reason_radio_button).setOnClickListener(pick)
            reasonsLayout.addView(row)
        }
    }
}
