/*
 * Holds a receiver and a case number as a one-argument function. Case 0 sets E0 on the passed
 * node, invokes its D0 with the receiver, runs r4.l.m on it, and returns false. Every other case
 * reads a toggle from an autofill value.
 */
package app.dispatch

import android.view.autofill.AutofillValue

class SemanticsAutofillFunction(
    @JvmField val receiver: z4.a0_2,
    @JvmField val classId: Int
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (classId) {
            0 -> {
                val node = p as r4.y1_2
                val parent = node as a3.a2_2
                parent.E0 = true
                parent.D0.invoke(receiver)
                r4.l.m(parent)
                return false
            }
            else -> {
                val autofillValue: AutofillValue = (p as s3.f_2).a
                // A value that is not a toggle gives null, so the function returns false without
                // touching receiver. Otherwise true is written as On and false as Off, and the
                // function returns true.
                val toggleValue: Boolean? = if (autofillValue.isToggle) {
                    autofillValue.toggleValue
                } else {
                    null
                }
                return if (toggleValue != null) {
                    val toggleState = if (toggleValue) {
                        b5.a_2.On
                    } else {
                        b5.a_2.Off
                    }
                    receiver.b(z4.w_2.J, toggleState)
                    true
                } else {
                    false
                }
            }
        }
    }
}
