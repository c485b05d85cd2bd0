package app.ui.lambda

// Kinds and constructors cut unchanged from ScreenLambda.kt (same text); kept out of the build
// (left-out.txt). Library-only: kind 0 and its constructor repeat navigation-compose's NavHost
// transition (the running z-index of each route, forward or popping); kind 2 and its constructor
// repeat Material3's DateInput text field (digit filtering against the date pattern, parsing and
// validation into UTC millis). The served libraries do this; ScreenLambda's other kinds fall to
// its existing branches.
/*

import animation.NavEvent
import animation.NavEventResult
import animation.NavResult
import animation.NavResultAlt
import animation.NavSizeTransform
import animation.NavTransition
import animation.NavTransitions
import collection.MeasurementArrayUtilHolder
import app.dispatch.TextFormatter
import app.ui.compose2.ResponseMapper
import app.dispatch.TextResolver
import navigation.ListenerRegistration
import androidx.compose.runtime.State as BooleanStateHolder
import app.compose.state.FlowTarget
import app.textinput.ComposerState
import java.util.Locale

class ScreenLambdaLibraryCases {

    constructor(
        firstArg: ResponseMapper,
        seventhArg: FlowTarget<String>,
        thirdArg: (Any?) -> Any?,
        secondArg: TextResolver,
        fourthArg: Locale,
        fifthArg: TextFormatter,
        sixthArg: FlowTarget<ComposerState>,
    ) {
        this.kind = 2
        this.firstArg = firstArg
        this.seventhArg = seventhArg
        this.thirdArg = thirdArg
        this.secondArg = secondArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
        this.sixthArg = sixthArg
    }

    constructor(
        firstArg: MeasurementArrayUtilHolder,
        secondArg: WorkItem,
        thirdArg: (Any?) -> Any?,
        fourthArg: (Any?) -> Any?,
        fifthArg: (Any?) -> Any?,
        sixthArg: BooleanStateHolder<List<*>>,
        seventhArg: FlowTarget<Boolean>,
    ) {
        this.kind = 0
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
        this.sixthArg = sixthArg
        this.seventhArg = seventhArg
    }

            0 -> {
                val counts = firstArg as MeasurementArrayUtilHolder
                val navigator = secondArg as WorkItem
                val enterFactory = thirdArg as (Any?) -> Any?
                val exitFactory = fourthArg as (Any?) -> Any?
                val sizeFactory = fifthArg as (Any?) -> Any?
                val visibleEntries = sixthArg as BooleanStateHolder<List<*>>
                val pendingState = seventhArg as FlowTarget<Boolean>

                val navEntryParam = value as NavEvent
                val expectedScreens = visibleEntries.value
                val transition = navEntryParam as NavTransition

                // Only transitions whose target is among the visible entries animate; any other
                // target gets combine(NONE, NONE).
                if (transition.target() in expectedScreens) {
                    val incomingRoute = (transition.target() as ListenerRegistration).uniqueName

                    // Each route keeps a running z-order, stepped up going forward and down going back.
                    val regIndex = counts.indexOf(incomingRoute)
                    // A route seen for the first time is seeded at 0f.
                    var currentRegCount = if (regIndex >= 0) counts.values[regIndex] else {
                        counts.put(incomingRoute, 0f)
                        0f
                    }

                    // Moving between the same route leaves the value unchanged. Forward from 2f
                    // gives 3f; back from 2f gives 1f.
                    if ((transition.initial() as ListenerRegistration).uniqueName != (transition.target() as ListenerRegistration).uniqueName) {
                        currentRegCount = if (!navigator.isPopping.value && !pendingState.value) currentRegCount + 1f else currentRegCount - 1f
                    }

                    // The stepped value is stored under the initial route's name and is also
                    // passed on as the result's z-order.
                    counts.put((transition.initial() as ListenerRegistration).uniqueName, currentRegCount)

                    return NavEventResult(
                        enterFactory(transition) as NavResultAlt,
                        exitFactory(transition) as NavResult,
                        currentRegCount,
                        sizeFactory(transition) as NavSizeTransform?
                    )
                } else {
                    return NavTransitions.combine(NavResultAlt.NONE, NavResult.NONE)
                }
            }

            2 -> {
                val dateFormat = firstArg as ResponseMapper
                val errorText = seventhArg as FlowTarget<String>
                val onDateChange = thirdArg as (Any?) -> Any?
                val calendar = secondArg as TextResolver
                val locale = fourthArg as Locale
                val validator = fifthArg as TextFormatter
                val textState = sixthArg as FlowTarget<ComposerState>

                val input = value as ComposerState
                val enteredText = input.annotated.text
                // Over-long or non-digit input returns before textState is set, so the field keeps
                // its previous value.
                if (enteredText.length > dateFormat.pattern.length) return Unit

                // Only digits are accepted while typing.
                if (!enteredText.all { it.isDigit() }) return Unit
                textState.value = input

                val trimmed = enteredText.trim()
                // Partial input clears the error and reports null instead of parsing. With an
                // 8-character pattern, 4 digits report null.
                if (trimmed.isEmpty() || trimmed.length < dateFormat.pattern.length) {
                    errorText.value = ""
                    onDateChange(null)
                    return Unit
                }
                val parsed = calendar.parse(trimmed, dateFormat.pattern, locale)
                errorText.value = validator.validate(parsed, locale)
                // A date is reported only when the validator's message is empty and parsing gave a
                // value; otherwise null goes out.
                onDateChange(if (errorText.value.isEmpty() && parsed != null) parsed.utcTimeMillis else null)
                return Unit
            }

}
*/
