@file:JvmName("CommonUtilsLibraryCases")

package app.util

// Helpers cut unchanged from CommonUtils.kt; kept out of the build (left-out.txt). They are R8
// outlines of library code (Compose composer group and node calls, DrawScope transform restore,
// ConstraintLayout checks, logging and colour text) with no caller in the app (createAndApply: Compose foundation's remembered
// MutableInteractionSource); the served
// libraries do this themselves.

import app.color.Color2
import app.compose.base.ComposeBlock
import app.compose.base.ComposeLambda
import app.constants.Constants
import app.log.Logger
import app.screen.ScreenState
import app.time.ResettableTimer
import app.compose.state.ComposeGroup
import app.flow.FlowHolder
import app.compose.state.ComposeRuntime
import functions.BinaryFunction

/**
 * Argument roles differ from the other overloads: seed is the multiplier and value is added to the
 * screen's hash.
 */
inline fun combineHash(value: Int, seed: Int, screen: ScreenState): Int =
    (screen.hashCode() + value) * seed

inline fun validateAll(a: Int, b: Int, c: Int, d: Int, e: Int) {
    Constants.validate(a)
    Constants.validate(b)
    Constants.validate(c)
    Constants.validate(d)
    Constants.validate(e)
}

inline fun configureTarget(value: Int, group: ComposeGroup, seed: Int, block: ComposeBlock) {
    group.startGroup(value)
    group.bind(block, seed)
}

inline fun applyPair(
    value: Int,
    group: ComposeGroup,
    block: ComposeBlock,
    group2: ComposeGroup,
    lambda: ComposeLambda
) {
    ComposeRuntime.update(group, value, block)
    ComposeRuntime.bindContent(group2, lambda)
}

inline fun invokeAndSet(value: Int, fn: BinaryFunction, group: ComposeGroup, flag: Boolean) {
    fn.invoke(group, value)
    group.endGroup(flag)
}

inline fun logWithTag(value: Int, text: String, tag: String) {
    Logger.log(tag, StringBuilder(text).append(value).toString())
}

inline fun appendFormatted(value: Long, text: String?, builder: StringBuilder) {
    builder.append(Color2.toText(value))
    builder.append(text)
}

inline fun resetAndSet(timer: ResettableTimer, value: Long) {
    // The state is reset before the new value is applied, so the update starts from a cleared
    // state.
    timer.getState().reset()
    timer.update(value)
}

inline fun setFlags(
    group: ComposeGroup,
    flag: Boolean,
    flag2: Boolean,
    flag3: Boolean
) {
    // Ends three groups in turn, so the group must have at least three open.
    group.endGroup(flag)
    group.endGroup(flag2)
    group.endGroup(flag3)
}

inline fun logConcat(first: String, second: String?, tag: String) {
    Logger.log(tag, StringBuilder(first).append(second).toString())
}

inline fun createAndApply(group: ComposeGroup): FlowHolder =
    FlowHolder().also { group.updateValue(it) }
