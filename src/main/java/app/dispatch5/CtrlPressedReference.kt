/*
 * Defines a property reference whose get reads isCtrlPressed from the nativeEvent of a KeyHolder
 * receiver. The companion's init builds one instance with no bound receiver and keeps no reference
 * to it.
 */
package app.dispatch5

import app.input.KeyEventProperties
import app.input.KeyHolder
import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.PropertyReference1Impl

class CtrlPressedReference(o: Any?, c: Class<*>, s: String, s1: String, i: Int) :
    PropertyReference1Impl(o, c, s, s1, i) {
    override fun get(o: Any?): Any? = (o as KeyHolder).nativeEvent.isCtrlPressed

    companion object {
        @JvmField
        val VARIANT: Int = 0

        init {
            CtrlPressedReference(
                CallableReference.NO_RECEIVER,
                KeyEventProperties::class.java,
                "isCtrlPressed",
                "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z",
                1
            )
        }
    }
}
