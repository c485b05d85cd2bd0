package app.jobs.bindings

import android.os.Build
import android.os.Trace
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.EditText
import androidx.work.Worker
import status.JobStatus
import app.ui.TextFieldUtils
import app.resources.StringResolver
import androidx.compose.runtime.MutableState as f1_2
import com.pelnelor.lulaprovider.R
import app.ui.compose2.w6_2
import app.ui.compose2.x6_2

class EditTextUpdater : (Any?) -> Any? {

    val kind: Int
    val state: Any?
    val flag: Boolean
    val secondary: Any?
    val tertiary: Any?

    constructor(kind: Int, state: Any?, secondary: Any?, tertiary: Any?, flag: Boolean) {
        this.kind = kind
        this.state = state
        this.flag = flag
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 0 syncs the field with the AI prediction: selection is kept in state, aiPrediction is
     * the text, and isDisabled hides the cursor and clears focus.
     */
    constructor(selection: f1_2<Int?>, cleansingState: JobStatus, aiPrediction: f1_2<String>, isDisabled : Boolean) {
        kind = 0
        state = selection
        tertiary = cleansingState
        secondary = aiPrediction
        flag = isDisabled
    }

    constructor(
        flag: Boolean,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        handler: (Any?) -> Unit
    ) {
        kind = 3
        this.flag = flag
        state = primaryAction
        secondary = secondaryAction
        tertiary = handler
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0x: Any?): Any? {
        when (kind) {
            0 -> {
        val mutableState = state as f1_2<Int?>
        val cleansingState = tertiary as JobStatus
        val aiPrediction = secondary as f1_2<String>
        val p0 = p0x as EditText
        val selectionStart = p0.selectionStart
        // A selection at 0 is not stored, so the last known position survives resets.
        if (selectionStart != 0) {
            mutableState.value = p0.selectionStart
            if (TextFieldUtils.isEditing(p0)) {
                if (cleansingState != JobStatus.SUCCESS) {
                    val text = p0.text
                    val imageSpanStart = text.getSpans(0, text.length, ImageSpan::class.java)
                        .firstOrNull()
                        ?.let { text.getSpanStart(it) } ?: -1
                    val existingValue = mutableState.value
                    // When editing before a finished result, the stored position moves back one
                    // unless it sits on the icon span, to account for the leading icon character.
                    if (existingValue == null || imageSpanStart != existingValue) {
                        mutableState.value = (mutableState.value ?: 0) - 1
                    }
                }
            }
        }

        val currentText = p0.text.toString()

        // The text is rewritten on any mismatch, and always once the status is SUCCESS or while
        // editing before work starts.
        val shouldUpdate = currentText != aiPrediction.value ||
                (cleansingState == JobStatus.SUCCESS || (TextFieldUtils.isEditing(p0) && cleansingState == JobStatus.NOT_STARTED))
        if (shouldUpdate) {
            val predictionText = aiPrediction.value
            val textWithoutLeadingSpaces = predictionText.dropWhile { com.bumptech.glide.c_2.A(it) }
            val imageDrawable = StringResolver.getInstance().getDrawable(R.drawable.ic_ai)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            val imageSpan = imageDrawable?.let { ImageSpan(it, ImageSpan.ALIGN_BOTTOM) }
            val spannableString = SpannableString(textWithoutLeadingSpaces)
            var spannableToSet = spannableString

            // The icon is drawn over an extra leading space, so the text shifts by one. For
            // example, "abc" becomes " abc" with the span on index 0.
            if (imageSpan != null && cleansingState == JobStatus.SUCCESS && !p0.isFocused) {
                val spannableWithIcon = SpannableString(" $textWithoutLeadingSpaces")
                spannableWithIcon.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableToSet = spannableWithIcon
            }

            p0.setText(spannableToSet)

            // Text that ends with a space puts the cursor at the end; otherwise the saved position
            // is restored only if it is non-zero and within the new length.
            if (op.r_2.L(currentText, " ", false)) {
                p0.setSelection(p0.text.length)
            } else {
                mutableState.value?.let { selection ->
                    if (selection != 0 && selection <= p0.text.length) {
                        p0.setSelection(selection)
                    }
                }
            }
        }
        p0.isEnabled = !cleansingState.isBusy()
        if (flag) {
            p0.isCursorVisible = false
            p0.clearFocus()
        } else {
            p0.isCursorVisible = true
        }
        return Unit
    }

            1 -> {
                // Records the worker's stop reason and ends the async trace section
                val worker = state as Worker
                val traceTag = secondary as String?
                val wrapper = tertiary as tb.b0_2
                val throwable = p0x as Throwable?
                if (throwable is tb.t_2) {
                    // Records the stop reason only if the field still holds its initial -256, so
                    // the first reason wins.
                    worker.c.compareAndSet(-256, throwable.X)
                }
                if (flag && traceTag != null) {
                    val cookie = wrapper.a_3.hashCode()
                    // API 29 and up end the trace directly; older levels look up asyncTraceEnd by
                    // reflection once and cache it.
                    if (Build.VERSION.SDK_INT >= 29) {
                        jb.a_2.b(cookie, fd.g_2.C(traceTag))
                        return Unit
                    }
                    val constructedMethodName = fd.g_2.C(traceTag)
                    try {
                        if (fd.g_2.d == null) {
                            val params = arrayOf<Class<*>>(
                                Long::class.javaPrimitiveType!!,
                                String::class.java,
                                Integer.TYPE
                            )
                            fd.g_2.d = Trace::class.java.getMethod("asyncTraceEnd", *params)
                        }
                        fd.g_2.d.invoke(null, fd.g_2.a, constructedMethodName, cookie)
                    } catch (e: Exception) {
                        fd.g_2.s("asyncTraceEnd", e)
                    }
                }
                return Unit
            }
            2 -> {
                // Draws only when the condition holds, mirrored horizontally when flag is set
                val shouldDraw = state as () -> Any?
                val path = secondary as y3.e_2
                val brush = tertiary as y3.k_2
                val nodeScope = p0x as r4.h0_2
                nodeScope.b()
                val drawScope = nodeScope.X
                if ((shouldDraw.invoke() as Boolean)) {
                    // When flag is set the drawing is mirrored horizontally around the centre, and
                    // the previous transform is restored even if drawing throws.
                    if (flag) {
                        val center = drawScope.i0()
                        val drawContext = drawScope.Y
                        val previousSize = drawContext.p()
                        drawContext.f().d()
                        try {
                            (drawContext.Y as vj.c_2).Y(-1.0f, 1.0f, center)
                            drawScope.d(path, brush)
                        } finally {
                            u0.d_2.s(drawContext, previousSize)
                        }
                    } else {
                        drawScope.d(path, brush)
                    }
                }
                return Unit
            }
            else -> {
        val primaryAction = state as () -> Unit
        val secondaryAction = secondary as () -> Unit
        val handler = tertiary as (Any?) -> Unit
        val input = p0x as x6_2
        return w6_2(flag, primaryAction, secondaryAction, input, handler)
        }
    }
    }
}
