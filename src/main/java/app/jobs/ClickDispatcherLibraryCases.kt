package app.jobs
// Kept out of the build (left-out.txt): library-only cases cut unchanged from ClickDispatcher.kt.
/*

import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelnelor.lulaprovider.R

import com.google.android.material.datepicker.n_2
import da.j_2
import da.o_2
import da.u_2
import da.z_2
import f8.a0_2
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import wh.c_2
import wh.i_2
import wh.s_2

/**
 * Library-only cases cut out of ClickDispatcher.onClick unchanged: Material date picker (3) and
 * text-field end icons (4, 26, 27, 28), media3 PlayerControlView settings and overflow (5 to 8),
 * Intercom's carousel (14); the served libraries do these.
 */
class ClickDispatcherLibraryCases(@JvmField val kind: Int, @JvmField val target: Any) {
    fun onClick(view: View?) {
        when (kind) {
            3 -> (target as n_2).j()
            4 -> (target as u_2).o(!(target as u_2).G1)
            5 -> {
                val trigger = target as j_2
                val dialog = trigger.g
                val player = dialog.F1
                // Kinds 5 and 7 act only when F1 is non-null and D(29) is true. Otherwise the
                // dialog stays open and nothing changes.
                if (player != null && (player as g2.o0_2).D(29)) {
                    val currentParams = (dialog.F1 as a0_2).q0()
                    val playerHandle = dialog.F1
                    val builder = o8.g_2(currentParams as o8.h_2)
                    builder.b(1)
                    builder.i(1, false)
                    val overrideParams = builder.a()
                    (playerHandle as a0_2).E0(overrideParams)
                    // Entry 1 of E0.f is set to the "auto" label so the list reflects the override
                    // just applied.
                    val selectedIndex: Int = 1
                    @Suppress("UNCHECKED_CAST")
                    (dialog.E0.f as Array<String>)[selectedIndex] =
                        dialog.resources.getString(R.string.exo_track_selection_auto)
                    dialog.J0!!.dismiss()
                }
            }
            6 -> {
                val tab = target as o_2
                val dialog = tab.M0
                val index: Int = tab.c()
                // Index 0 and 1 open their sub-views with Y0. Any other index only dismisses the
                // dialog.
                if (index == 0) {
                    dialog.e(dialog.F0, dialog.Y0)
                } else if (index == 1) {
                    dialog.e(dialog.H0, dialog.Y0)
                } else {
                    dialog.J0!!.dismiss()
                }
            }
            7 -> {
                val trigger = target as j_2
                val dialog = trigger.g
                val player = dialog.F1
                if (player != null && (player as g2.o0_2).D(29)) {
                    val currentParams = (dialog.F1 as a0_2).q0()
                    val playerHandle = dialog.F1
                    val builder = o8.g_2(currentParams as o8.h_2)
                    builder.b(3)
                    builder.d()
                    builder.f()
                    builder.h()
                    val overrideParams = builder.a()
                    (playerHandle as a0_2).E0(overrideParams)
                    dialog.J0!!.dismiss()
                }
            }
            8 -> {
                val controller = target as z_2
                controller.g()
                // view may be null. A null view or any other id runs only g().
                if (view?.id == R.id.exo_overflow_show) {
                    controller.r.start()
                } else if (view?.id == R.id.exo_overflow_hide) {
                    controller.s.start()
                }
            }
            14 -> IntercomCarouselActivity.L(target as IntercomCarouselActivity, view)
            26 -> {
                val controller = target as c_2
                val editField: EditText? = controller.i
                if (editField != null) {
                    val text = editField.text
                    // The text is cleared before p() runs, so p() sees an empty field.
                    text?.clear()
                    controller.p()
                }
            }
            27 -> (target as i_2).t()
            28 -> {
                val field = target as s_2
                val textView: TextView? = field.f
                if (textView != null) {
                    // Swapping the transformation method can reset the cursor, so the selection
                    // end is saved first. A value below 0 means there was no selection and nothing
                    // is restored.
                    val cursorPosition = textView.selectionEnd
                    val currentMethod: TransformationMethod? = field.f.transformationMethod
                    // The field toggles between hidden (password) and plain text on each tap.
                    if (currentMethod != null && currentMethod is PasswordTransformationMethod) {
                        field.f.transformationMethod = null
                    } else {
                        field.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursorPosition >= 0) {
                        field.f.setSelection(cursorPosition)
                    }
                    field.p()
                }
            }
        }
    }
}
*/
