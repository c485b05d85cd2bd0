package app.dispatch

// Library-only cases cut from SwitchTaskFunction (same text). They repeat Compose foundation's
// text field (key commands, highlight drawing, context menus, edit commands), anchored-draggable
// placement, saveable state registry, Material's bottom-sheet semantics and Intercom's internal
// screens; the served libraries do this themselves. Kept out of the build (left-out.txt).

/*
import app.brinodor.ui.DeferredAction
import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.jobs.bindings.ChatComponents
import app.jobs.bindings.DelayedCallbackCoroutine
import functions.ActionCallback
import functions.BinaryFunction
import callbacks.ValueCallback
import com.google.android.gms.internal.measurement.e4_2
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import commands.EditCommandProcessor
import composables.ComposableBlock
import app.ui.compose.ComposableLambdaDispatcher
import contextmenu.ClassificationItem
import contextmenu.ClosableScope
import contextmenu.ContextMenuEntry
import contextmenu.ContextMenuItem
import contextmenu.ContextMenuItems
import contextmenu.MenuItemKeys
import contextmenu.MenuSeparator
import converters.DateConverter
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import dbutil.CursorUtil
import drawing.DrawingScope
import drawing.FillStyle
import app.dispatch5.DispatchFunction
import editing.KeyCommand
import editing.KeyInputHandler
import app.model.Session
import app.dispatch5.SwitchLambda
import effects.EffectState
import effects.StateObserver
import app.db.entities.MediaUploadData
import kotlin.NoWhenBranchMatchedException as NoWhenBranch
import events.ListenerRegistration
import androidx.compose.foundation.gestures.Orientation as SliderOrientation
import graphics.CanvasSurface
import graphics.ColorValue
import graphics.ShadowStyle
import icons.IconComposer
import app.availability.model.ImprovementItem
import app.ui.compose2.InputLockController
import io.intercom.android.sdk.m5.conversation.ConversationViewModel
import io.intercom.android.sdk.m5.conversation.states.AttributeData
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterCollectionDetailsScreenKt
import io.intercom.android.sdk.m5.home.data.SpaceItemType
import io.intercom.android.sdk.m5.home.ui.HomeContentScreenKt
import io.intercom.android.sdk.m5.navigation.ConversationDestinationKt
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.choice.MultipleChoiceQuestionKt
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt
import keyevents.InputEvent
import kotlin.jvm.internal.Ref
import labels.LabelComposer
import layout.LayoutPassScope
import layout.PlaceableItem
import layout.PlacementContext
import lazylist.ListContentScope
import app.player.ComposeLambda3
import math.MathUtils
import app.media2.MediaDatabase
import menu.MenuEntries
import menu.MenuScope
import menubuilder.MenuBuilderScope
import app.dispatch4.ActionHandler
import app.brinodor.listeners.AddJobNoteCallback
import observable.ObservableData
import app.analytics.DisposableAction
import app.analytics.ResultDispatcher
import owners.RegistrationOwner
import progress.ProgressUpdateCoroutine
import registry.RegistrationList
import saveable.RegistryEntry
import saveable.StateRegistryHolder
import screencontent.ImprovementRowsContent
import screencontent.ImprovementSections
import screens.ImprovementScreenState
import semantics.ContentEmitter
import semantics.LabeledAction
import semantics.SemanticsKeys
import androidx.sqlite.SQLiteConnection as DbConnection
import state.EffectScope
import app.compose.state.FlowTarget
import state.StateHolder
import tasks.ImprovementEntry
import app.model.TransferTask
import app.util.hex.StringUtils
import textfield.ClipboardCoroutine
import textfield.KeyContext
import textfield.KeyEventFilter
import textfield.SearchCursor
import textfield.SelectionAction
import textfield.SelectionState
import androidx.compose.ui.text.input.CommitTextCommand
import textinput.ComposerState
import textinput.InputSession
import textinput.OffsetMapper
import textlayout.ParagraphSet
import textlayout.StyleRange
import textlayout.TextRangeUtil
import textlayout.TextSpanStyle
import textstyle.Decoration
import textstyle.UnspecifiedForeground
import uploads.MediaType
import java.util.Date


    /**
     * Runs one text-editing key command against the cursor. The ordinal of the command picks the
     * branch, so reordering the command enum changes which edit each key performs.
     */
    private fun handleSelectionAction(arg: Any?): Any? {
        val command = this.primary as KeyCommand
        val handler = this.secondary as KeyInputHandler
        // Set to the result of the IME action for a single-line Enter, and cleared for a
        // single-line Tab so the caller knows the key was not handled.
        val imeHandled = this.ownerRef as Ref.BooleanRef
        val cursor = arg as SearchCursor
        val ordinal = command.ordinal
        var restored: ComposerState? = null
        when (ordinal) {
            0 -> {
                // Clearing the remembered horizontal position makes the next vertical move start
                // from the new caret column instead of an old one.
                cursor.cursorMemory.cachedX = null
                if (cursor.content.text.length > 0) {
                    // With a collapsed selection the caret moves one step; with a range it
                    // collapses to the visual left edge, which is the start in left-to-right text
                    // and the end in right-to-left text.
                    if (TextRangeUtil.isCollapsed(cursor.selection)) {
                        cursor.moveCursorLeft()
                    } else if (cursor.isLtr()) {
                        val start = TextRangeUtil.min(cursor.selection)
                        cursor.setSelection(start, start)
                    } else {
                        val end = TextRangeUtil.max(cursor.selection)
                        cursor.setSelection(end, end)
                    }
                }
            }
            // Mirror of case 0: collapses a range to the visual right edge.
            1 -> {
                cursor.cursorMemory.cachedX = null
                if (cursor.content.text.length > 0) {
                    if (TextRangeUtil.isCollapsed(cursor.selection)) {
                        cursor.moveCursorRight()
                    } else if (cursor.isLtr()) {
                        val end = TextRangeUtil.max(cursor.selection)
                        cursor.setSelection(end, end)
                    } else {
                        val start = TextRangeUtil.min(cursor.selection)
                        cursor.setSelection(start, start)
                    }
                }
            }
            // Word moves. Comparing (ordinal == 2) with isLtr() swaps direction for right-to-left
            // text, so 2 means previous word only in left-to-right text and next word otherwise.
            2, 3 -> {
                val memory = cursor.cursorMemory
                memory.cachedX = null
                val content = cursor.content
                val text = content.text
                val sameText = content.text
                if (text.length > 0) {
                    if ((ordinal == 2) == cursor.isLtr()) {
                        memory.cachedX = null
                        if (sameText.length > 0) {
                            val offset = cursor.previousWordOffset()
                            // A null offset means no word boundary in that direction, and the
                            // caret stays where it is.
                            if (offset != null) {
                                val position = offset.toInt()
                                cursor.setSelection(position, position)
                            }
                        }
                    } else {
                        memory.cachedX = null
                        if (sameText.length > 0) {
                            val offset = cursor.nextWordOffset()
                            if (offset != null) {
                                val position = offset.toInt()
                                cursor.setSelection(position, position)
                            }
                        }
                    }
                }
            }
            4 -> cursor.movePreviousParagraph()
            5 -> cursor.moveNextParagraph()
            6 -> cursor.moveLineStart()
            7 -> cursor.moveLineEnd()
            // Case 8 goes to the visual line start, which is the logical line end in right-to-left
            // text; case 9 is the mirror.
            8 -> {
                cursor.cursorMemory.cachedX = null
                if (cursor.content.text.length > 0) {
                    if (cursor.isLtr()) {
                        cursor.moveLineStart()
                    } else {
                        cursor.moveLineEnd()
                    }
                }
            }
            9 -> {
                cursor.cursorMemory.cachedX = null
                if (cursor.content.text.length > 0) {
                    if (cursor.isLtr()) {
                        cursor.moveLineEnd()
                    } else {
                        cursor.moveLineStart()
                    }
                }
            }
            // Lines up or down: -1 for 10 and +1 for 11. Nothing moves until a text layout exists.
            10, 11 -> {
                if (cursor.content.text.length > 0) {
                    val layout = cursor.layout
                    if (layout != null) {
                        val position = cursor.lineOffset(layout, if (ordinal == 10) -1 else 1)
                        cursor.setSelection(position, position)
                    }
                }
            }
            // These ordinals have no effect here.
            12, 48 -> {
            }
            // Page up or down needs the layout holder; without it the key does nothing.
            13, 14 -> {
                if (cursor.content.text.length > 0) {
                    val layoutHolder = cursor.layoutHolder
                    if (layoutHolder != null) {
                        val position = cursor.pageOffset(layoutHolder, if (ordinal == 13) -1 else 1)
                        cursor.setSelection(position, position)
                    }
                }
            }
            15 -> {
                cursor.cursorMemory.cachedX = null
                if (cursor.content.text.length > 0) {
                    cursor.setSelection(0, 0)
                }
            }
            16 -> {
                cursor.cursorMemory.cachedX = null
                val content = cursor.content
                if (content.text.length > 0) {
                    val length = content.text.length
                    cursor.setSelection(length, length)
                }
            }
            17 -> handler.selectionManager.copy(false)
            18 -> handler.selectionManager.paste()
            19 -> handler.selectionManager.cut()
            // Delete commands: the ordinal is shifted down by 17 to get the argument for
            // DispatchFunction, so 20 becomes 3 and 25 becomes 8. A null command list means there
            // is nothing to delete.
            20, 21, 22, 23, 24, 25 -> {
                val commands = cursor.collectCommands(DispatchFunction(ordinal - 17))
                if (commands != null) {
                    handler.applyCommands(commands)
                }
            }
            26 -> {
                cursor.cursorMemory.cachedX = null
                val content = cursor.content
                if (content.text.length > 0) {
                    cursor.setSelection(0, content.text.length)
                }
            }
            // Cases 27 and up repeat the moves above and then call selectMovement so the move
            // extends the selection instead of replacing it.
            27 -> {
                cursor.moveCursorLeft()
                cursor.selectMovement()
            }
            28 -> {
                cursor.moveCursorRight()
                cursor.selectMovement()
            }
            29, 30 -> {
                if (cursor.content.text.length > 0) {
                    val layout = cursor.layout
                    if (layout != null) {
                        val position = cursor.lineOffset(layout, if (ordinal == 29) -1 else 1)
                        cursor.setSelection(position, position)
                    }
                }
                cursor.selectMovement()
            }
            31, 32 -> {
                if (cursor.content.text.length > 0) {
                    val layoutHolder = cursor.layoutHolder
                    if (layoutHolder != null) {
                        val position = cursor.pageOffset(layoutHolder, if (ordinal == 31) -1 else 1)
                        cursor.setSelection(position, position)
                    }
                }
                cursor.selectMovement()
            }
            33 -> {
                cursor.cursorMemory.cachedX = null
                if (cursor.content.text.length > 0) {
                    cursor.setSelection(0, 0)
                }
                cursor.selectMovement()
            }
            34 -> {
                cursor.cursorMemory.cachedX = null
                val content = cursor.content
                if (content.text.length > 0) {
                    val length = content.text.length
                    cursor.setSelection(length, length)
                }
                cursor.selectMovement()
            }
            35, 36 -> {
                val memory = cursor.cursorMemory
                memory.cachedX = null
                val content = cursor.content
                val text = content.text
                val sameText = content.text
                if (text.length > 0) {
                    // In the selecting word moves the direction is the reverse of case 2: 35 goes
                    // to the next word in left-to-right text.
                    if ((ordinal == 35) == cursor.isLtr()) {
                        memory.cachedX = null
                        if (sameText.length > 0) {
                            val offset = cursor.nextWordOffset()
                            if (offset != null) {
                                val position = offset.toInt()
                                cursor.setSelection(position, position)
                            }
                        }
                    } else {
                        memory.cachedX = null
                        if (sameText.length > 0) {
                            val offset = cursor.previousWordOffset()
                            if (offset != null) {
                                val position = offset.toInt()
                                cursor.setSelection(position, position)
                            }
                        }
                    }
                }
                cursor.selectMovement()
            }
            37 -> {
                cursor.movePreviousParagraph()
                cursor.selectMovement()
            }
            38 -> {
                cursor.moveNextParagraph()
                cursor.selectMovement()
            }
            39 -> {
                cursor.moveLineStart()
                cursor.selectMovement()
            }
            40 -> {
                cursor.moveLineEnd()
                cursor.selectMovement()
            }
            41, 42 -> {
                cursor.cursorMemory.cachedX = null
                if (cursor.content.text.length > 0) {
                    if ((ordinal == 41) == cursor.isLtr()) {
                        cursor.moveLineStart()
                    } else {
                        cursor.moveLineEnd()
                    }
                }
                cursor.selectMovement()
            }
            // The low 32 bits of the packed selection are its end. The caret collapses there, so a
            // selection packed as start 2 and end 7 becomes 7,7.
            43 -> {
                cursor.cursorMemory.cachedX = null
                if (cursor.content.text.length > 0) {
                    val selection = cursor.selection
                    // The mask keeps the low 32 bits of the packed range, which hold the end
                    // offset.
                    val end = (selection and 0xffffffffL).toInt()
                    cursor.setSelection(end, end)
                }
            }
            // Enter inserts a newline in multi-line fields. A single-line field runs the IME
            // action instead and records whether it was handled.
            44 -> {
                if (!handler.singleLine) {
                    handler.applyCommands(e4_2.t(CommitTextCommand("\n", 1)))
                } else {
                    val actions = handler.fieldState.actions
                    val imeAction = handler.imeAction
                    imeHandled.element = actions.handler.keyboardActions.perform(imeAction)
                }
            }
            // Tab inserts a tab character only in multi-line fields; otherwise it is reported as
            // unhandled so focus handling can take it.
            45 -> {
                if (!handler.singleLine) {
                    handler.applyCommands(e4_2.t(CommitTextCommand("\t", 1)))
                } else {
                    imeHandled.element = false
                }
            }
            46 -> {
                // Undo: push the previous state onto the redo stack and restore the one before it
                val undoManager = handler.undoManager
                // Records the current state first, so the undo below restores the entry before
                // this latest edit.
                undoManager?.record(ComposerState.copyOf(cursor.originalValue, cursor.content, cursor.selection, 4))
                val undo = handler.undoManager
                if (undo != null) {
                    val top = undo.undoStack
                    if (top != null) {
                        // Undo needs at least two entries. If there is only one, the stack is left
                        // unchanged and no value change is sent.
                        val previous = top.second as ActionHandler?
                        if (previous != null) {
                            undo.undoStack = previous
                            // storedChars tracks the total text length kept on the undo stack, so
                            // it shrinks by the length of the entry that was popped.
                            undo.storedChars -= (top.first as ComposerState).content.text.length
                            val current = top.first as ComposerState
                            val redo = undo.redoStack
                            // The popped state goes onto the redo stack so it can be reapplied.
                            undo.redoStack = ActionHandler(25, redo, current)
                            restored = previous.first as ComposerState
                        }
                    }
                    if (restored != null) {
                        handler.onValueChange.invoke(restored)
                    }
                }
            }
            47 -> {
                // Redo: move the top redo entry back onto the undo stack
                val undo = handler.undoManager
                if (undo != null) {
                    // With an empty redo stack nothing is restored and onValueChange is not
                    // called.
                    val top = undo.redoStack
                    if (top != null) {
                        undo.redoStack = top.second as ActionHandler?
                        val next = top.first as ComposerState
                        val undoTop = undo.undoStack
                        undo.undoStack = ActionHandler(25, undoTop, next)
                        val storedChars = undo.storedChars
                        // Keeps storedChars equal to the text held on the undo stack after the
                        // push.
                        undo.storedChars = next.content.text.length + storedChars
                        restored = top.first as ComposerState
                    }
                    if (restored != null) {
                        handler.onValueChange.invoke(restored)
                    }
                }
            }
            else -> throw NoWhenBranch()
        }
        // Always returns Unit after the key command has been handled.
        return Unit
    }

            // Exposes a custom accessibility action under the given label. Running it uses the
            // scope and the lock controller.
            1 -> {
                val label = primaryArg as String
                val scope = secondaryArg as CoroutineScope
                val lockController = ownerArg as InputLockController
                val receiver = arg as ContentEmitter
                val action = ScopedCallback(1, scope, lockController)
                receiver.set(SemanticsKeys.customAction, LabeledAction(label, action))
                return unit
            }
            2 -> {
                val scope = primaryArg as LayoutPassScope
                val scrollHandler = secondaryArg as ScrollHandler
                val placeable = ownerArg as PlaceableItem
                val placement = arg as PlacementContext
                // A lookahead pass places the child at the anchor of the target value, so the
                // layout is measured at its settled spot. A normal pass uses the current animated
                // offset.
                val offset: Float = if (scope.isLookahead()) {
                    scrollHandler.state.anchors().positionOf(scrollHandler.state.target.getValue())
                } else {
                    scrollHandler.state.offset()
                }
                val orientation = scrollHandler.orientation
                // Only the axis that matches the orientation gets the offset; the other stays 0.
                val x = if (orientation == SliderOrientation.Horizontal) offset else 0.0F
                val y = if (orientation != SliderOrientation.Vertical) 0.0F else offset
                // offsetPlacing is true only around this placeAt call, so other placements are not
                // treated as offset placements.
                placement.offsetPlacing = true
                placement.placeAt(placeable, MathUtils.roundToInt(x), MathUtils.roundToInt(y), 0.0F)
                placement.offsetPlacing = false
                return unit
            }
            3 -> {
                val registrations = primaryArg as RegistrationList
                val registration = secondaryArg as ListenerRegistration
                val owner = ownerArg as RegistrationOwner
                // Adds the registration now; the returned handle gets the list so it can take the
                // registration out again on dispose.
                registrations.add(registration)
                return DisposableEffectHandle(owner, registration, registrations, 1)
            }

            8 -> return HelpCenterCollectionDetailsScreenKt.b(primaryArg as StateHolder, secondaryArg as ValueCallback, ownerArg as ValueCallback, arg as ListContentScope)
            9 -> return HomeContentScreenKt.f(ownerArg as ActionCallback, primaryArg as ActionCallback, secondaryArg as ActionCallback, arg as SpaceItemType)
            10 -> return ConversationDestinationKt.b(primaryArg as LifecycleOwner, secondaryArg as ConversationViewModel, ownerArg as Context, arg as EffectScope)
            11 -> return MultipleChoiceQuestionKt.a(primaryArg as Answer, secondaryArg as ValueCallback, ownerArg as String, arg as String)
            12 -> return TextAttributeCollectorKt.c(primaryArg as AttributeData, secondaryArg as FlowTarget, ownerArg as FlowTarget, arg as String)

            20 -> {
                val session = primaryArg as Session
                val value = secondaryArg as ComposerState
                val offsetMapper = ownerArg as OffsetMapper
                val drawScope = arg as DrawingScope
                val layoutHolder = session.layoutHolder()
                if (layoutHolder != null) {
                    val canvas = drawScope.drawContext().canvas()
                    val highlight = (session.highlightRange.getValue() as TextRangeUtil).packedValue
                    val preview = (session.previewRange.getValue() as TextRangeUtil).packedValue
                    val layout = layoutHolder.layout
                    val paragraphs = layout.paragraphs
                    val input = layout.input
                    val paint = session.highlightPaint
                    val highlightColor = session.highlightColor
                    var start: Int
                    var end: Int
                    // Only one highlight is drawn, in priority order: the highlight range, then
                    // the preview range, then the selection. Offsets are mapped into transformed
                    // text first, and an empty mapped range draws nothing.
                    if (!TextRangeUtil.isCollapsed(highlight)) {
                        paint.setColor(highlightColor)
                        start = offsetMapper.toTransformed(TextRangeUtil.min(highlight))
                        end = offsetMapper.toTransformed(TextRangeUtil.max(highlight))
                        if (start != end) {
                            canvas.drawPath(layout.pathForRange(start, end), paint)
                        }
                    } else if (!TextRangeUtil.isCollapsed(preview)) {
                        val color = input.style.color()
                        var boxedColor: ColorValue? = ColorValue(color)
                        // A packed color of 16 is taken as unspecified, so the preview falls back
                        // to ColorValue.UNSPECIFIED at 20% of its alpha.
                        if (color == 16L) {
                            boxedColor = null
                        }
                        val textColor = if (boxedColor != null) boxedColor.value else ColorValue.UNSPECIFIED
                        // The preview uses the text color at 20% of its own alpha, so an opaque
                        // color is drawn at 0.2 alpha.
                        paint.setColor(ColorValue.withAlpha(ColorValue.alpha(textColor) * 0.2F, textColor))
                        start = offsetMapper.toTransformed(TextRangeUtil.min(preview))
                        end = offsetMapper.toTransformed(TextRangeUtil.max(preview))
                        if (start != end) {
                            canvas.drawPath(layout.pathForRange(start, end), paint)
                        }
                    } else if (!TextRangeUtil.isCollapsed(value.selection)) {
                        paint.setColor(highlightColor)
                        val selection = value.selection
                        start = offsetMapper.toTransformed(TextRangeUtil.min(selection))
                        end = offsetMapper.toTransformed(TextRangeUtil.max(selection))
                        if (start != end) {
                            canvas.drawPath(layout.pathForRange(start, end), paint)
                        }
                    }
                    // Clip to the layout bounds when the text overflows and is not left visible
                    val clip = layout.hasVisualOverflow() && input.overflow != 3
                    // save is called only when clipping, and restore below runs only under that
                    // same condition so the canvas calls stay balanced.
                    if (clip) {
                        val size = layout.size
                        // Layout size packs width in the high 32 bits and height in the low 32
                        // bits. The bounds value repacks both as float bits from the origin.
                        val width = java.lang.Float.floatToRawIntBits((size shr 32).toInt().toFloat()).toLong()
                        val bounds = com.bumptech.glide.d_2.b(0L, java.lang.Float.floatToRawIntBits((size and 0xffffffffL).toInt().toFloat()).toLong() and 0xffffffffL or (width shl 32))
                        canvas.save()
                        CanvasSurface.clipRect(canvas, bounds)
                    }
                    val spanStyle = input.style.spanStyle
                    val decorationOrNull = spanStyle.decoration
                    val foreground = spanStyle.foreground
                    val decoration = decorationOrNull ?: Decoration.NONE
                    val shadowOrNull = spanStyle.shadow
                    val shadow = shadowOrNull ?: ShadowStyle.NONE
                    val drawStyleOrNull = spanStyle.drawStyle
                    val drawStyle = drawStyleOrNull ?: FillStyle.INSTANCE
                    // The error from painting is held so the clip can be restored before it is
                    // rethrown; this works like a finally block.
                    var failure: Throwable? = null
                    try {
                        val brush = foreground.brush()
                        val unspecified = UnspecifiedForeground.INSTANCE
                        if (brush != null) {
                            // A brush foreground paints with its own alpha. The unspecified
                            // foreground forces alpha 1.0 or an unspecified color.
                            ParagraphSet.paintWithBrush(paragraphs, canvas, brush, if (foreground !== unspecified) foreground.alpha() else 1.0F, shadow, decoration, drawStyle)
                        } else {
                            val color = if (foreground !== unspecified) foreground.color() else ColorValue.UNSPECIFIED
                            ParagraphSet.paintWithColor(paragraphs, canvas, color, shadow, decoration, drawStyle)
                        }
                    } catch (error: Throwable) {
                        failure = error
                    }
                    if (failure == null) {
                        if (clip) {
                            canvas.restore()
                        }
                        return unit
                    }
                    if (clip) {
                        canvas.restore()
                    }
                    throw failure
                }
                // When there is no layout yet, nothing is drawn.
                return unit
            }
            21 -> {
                // Passes through the ranges in order. A range is replaced only when the range just
                // before it equalled target and this one is a text span style with the same
                // bounds.
                val previousMatched = primaryArg as Ref.BooleanRef
                val target = secondaryArg as StyleRange
                val replacementStyle = ownerArg as TextSpanStyle?
                val range = arg as StyleRange
                val mapped: StyleRange
                if (previousMatched.element) {
                    val item = range.item
                    val end = range.end
                    val start = range.start
                    mapped = if (item is TextSpanStyle && start == target.start && end == target.end) {
                        // With no replacement style given, the span becomes an all-default
                        // TextSpanStyle.
                        StyleRange(replacementStyle ?: TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535), start, end)
                    } else {
                        range
                    }
                } else {
                    mapped = range
                }
                // Updated after mapping, so the match affects only the next range in the sequence.
                previousMatched.element = target == range
                return mapped
            }
            22 -> {
                val processor = primaryArg as EditCommandProcessor
                val onValueChange = secondaryArg as ValueCallback
                val sessionRef = ownerArg as Ref.ObjectRef<*>
                val commands = arg as List<*>
                val session = sessionRef.element as InputSession?
                val newValue = processor.process(commands)
                // The input session, if one is open, is updated before listeners see the new
                // value.
                session?.updateState(null, newValue)
                onValueChange.invoke(newValue)
                return unit
            }
            23 -> return handleSelectionAction(arg)
            24 -> {
                val holder = primaryArg as StateRegistryHolder
                val entry = ownerArg as RegistryEntry
                val scope = arg as EffectScope
                val registries = holder.registries
                // Each key may register once. A second registration throws instead of silently
                // replacing the first.
                if (registries.containsKey(secondaryArg)) {
                    val message = "Key $secondaryArg was used multiple times "
                    throw IllegalArgumentException(message.toString())
                }
                // Any saved state kept under this key is dropped once a live entry takes over the
                // key.
                holder.savedStates.remove(secondaryArg)
                registries.put(secondaryArg, entry)
                return DisposableEffectHandle(holder, secondaryArg, entry, 2)
            }
            25 -> {
                val owner = primaryArg as LifecycleOwner
                val effectState = ownerArg as EffectState
                val onEvent = secondaryArg as ValueCallback
                val scope = arg as EffectScope
                // The returned handle gets the ref that the observer fills, so disposal can reach
                // whatever the observer stored.
                val observerRef = Ref.ObjectRef<Any?>()
                val observer = StateObserver(effectState, observerRef, onEvent, 0)
                owner.lifecycle.addObserver(observer)
                return DisposableEffectHandle(owner, observer, observerRef)
            }
            26 -> {
                val menuItems = primaryArg as ContextMenuItems
                val context = secondaryArg as Context?
                val closer = ownerArg as ClosableScope
                val menuScope = arg as MenuScope
                val menuEntries = menuItems.items
                val size = (menuEntries as Collection<*>).size
                for (index in 0 until size) {
                    val entry = (menuEntries as List<*>)[index] as ContextMenuEntry
                    if (entry is ContextMenuItem) {
                        val item = entry
                        val label = LabelComposer(25, item)
                        // An iconRes of 0 means the item has no icon.
                        val icon: ComposableBlock? = if (item.iconRes == 0) {
                            null
                        } else {
                            val iconContent = IconComposer(0, item)
                            ComposableBlock(iconContent, true, -1930700965)
                        }
                        MenuScope.addItem(menuScope, label, icon, SwitchLambda(9, item, closer), 6)
                    } else if (entry is ClassificationItem) {
                        // Classification entries need a Context, and are skipped when none is
                        // given.
                        if (context != null) {
                            val actionIndex = entry.actionIndex
                            val classification = entry.classification
                            // A negative actionIndex means the classification item itself is used,
                            // with its label, icon and handler, instead of one of its
                            // RemoteActions.
                            if (actionIndex < 0) {
                                val label = LabelComposer(26, classification)
                                val drawable: Drawable? = classification.getIcon()
                                val icon: ComposableBlock? = if (drawable != null) {
                                    val iconContent = IconComposer(1, drawable)
                                    ComposableBlock(iconContent, true, -1123224187)
                                } else {
                                    null
                                }
                                MenuScope.addItem(menuScope, label, icon, SwitchLambda(10, context, classification), 6)
                            } else {
                                val action = classification.getActions().get(actionIndex) as RemoteAction
                                val isPrimary = if (actionIndex == 0) 1 else 0
                                val label = LabelComposer(27, action)
                                // The first action always shows its icon; other actions show one
                                // only when shouldShowIcon allows it.
                                val icon: ComposableBlock? = if (isPrimary == 0 && !action.shouldShowIcon()) {
                                    null
                                } else {
                                    val iconContent = IconComposer(2, action)
                                    ComposableBlock(iconContent, true, -1261173016)
                                }
                                MenuScope.addItem(menuScope, label, icon, DeferredAction(19, action), 6)
                            }
                        }
                    } else if (entry is MenuSeparator) {
                        menuScope.entries.add(MenuEntries.DIVIDER)
                    }
                }
                return unit
            }

            28 -> {
                // Marks the event consumed and sets the flag only when the filter matches the key
                // in this context.
                val filter = primaryArg as KeyEventFilter
                val keyContext = secondaryArg as KeyContext
                val consumed = ownerArg as Ref.BooleanRef
                val event = arg as InputEvent
                if (filter.matches(event.key, keyContext)) {
                    event.consume()
                    consumed.element = true
                }
                return unit
            }

                // Builds the text context menu between two separators. Each item is added only
                // when its condition holds, though all the actions are built every time.
                val selectionState = primaryArg as SelectionState
                val scope = secondaryArg as CoroutineScope
                val context = ownerArg as Context
                val menu = arg as MenuBuilderScope
                menu.separator()
                val items = menu.items
                // Cut needs a non-empty selection, an editable field and a clipboard; copy does
                // not need the field to be editable.
                val canCut = if (!TextRangeUtil.isCollapsed(selectionState.currentValue().selection) && selectionState.isEditable() && selectionState.clipboard != null) 1 else 0
                val cutTask = ClipboardCoroutine(selectionState, null, 1)
                val cutAction = SwitchLambda(cutTask, scope)
                val resources = context.getResources()
                val cutItem = io.intercom.android.sdk.m5.conversation.utils.audio.a_2(cutAction, null, 3)
                if (canCut != 0) {
                    val label = resources.getString(android.R.string.cut)
                    items.add(ContextMenuItem(MenuItemKeys.CUT, label, android.R.attr.actionModeCutDrawable, cutItem))
                }
                val canCopy = if (!TextRangeUtil.isCollapsed(selectionState.currentValue().selection) && selectionState.clipboard != null) 1 else 0
                val copyTask = ClipboardCoroutine(selectionState, null, 2)
                val copyAction = SwitchLambda(copyTask, scope)
                val copyResources = context.getResources()
                val copyItem = io.intercom.android.sdk.m5.conversation.utils.audio.a_2(copyAction, null, 3)
                if (canCopy != 0) {
                    val label = copyResources.getString(android.R.string.copy)
                    items.add(ContextMenuItem(MenuItemKeys.COPY, label, android.R.attr.actionModeCopyDrawable, copyItem))
                }
                val canPaste = if (selectionState.isEditable() && (selectionState.canPaste.getValue() as Boolean) && selectionState.clipboard != null) 1 else 0
                val pasteTask = ClipboardCoroutine(selectionState, null, 3)
                val pasteAction = SwitchLambda(pasteTask, scope)
                val pasteResources = context.getResources()
                val pasteItem = io.intercom.android.sdk.m5.conversation.utils.audio.a_2(pasteAction, null, 3)
                if (canPaste != 0) {
                    val label = pasteResources.getString(android.R.string.paste)
                    items.add(ContextMenuItem(MenuItemKeys.PASTE, label, android.R.attr.actionModePasteDrawable, pasteItem))
                }
                // Select all is offered unless the whole text is already selected. With empty text
                // and a collapsed selection both lengths are 0, so it is hidden.
                val canSelectAll = if (TextRangeUtil.length(selectionState.currentValue().selection) != selectionState.currentValue().content.text.length) 1 else 0
                val selectAllClose = SelectionAction(selectionState, 0)
                val selectAllAction = SelectionAction(selectionState, 1)
                val selectAllResources = context.getResources()
                val selectAllItem = io.intercom.android.sdk.m5.conversation.utils.audio.a_2(selectAllAction, selectAllClose, 3)
                if (canSelectAll != 0) {
                    val label = selectAllResources.getString(android.R.string.selectAll)
                    items.add(ContextMenuItem(MenuItemKeys.SELECT_ALL, label, android.R.attr.actionModeSelectAllDrawable, selectAllItem))
                }
                // Autofill is offered only on editable fields with a collapsed selection.
                val canAutofill = if (selectionState.isEditable() && TextRangeUtil.isCollapsed(selectionState.currentValue().selection)) 1 else 0
                val autofillAction = SelectionAction(selectionState, 2)
                val autofillResources = context.getResources()
                val autofillItem = io.intercom.android.sdk.m5.conversation.utils.audio.a_2(autofillAction, null, 3)
                if (canAutofill != 0) {
                    val label = autofillResources.getString(android.R.string.autofill)
                    items.add(ContextMenuItem(MenuItemKeys.AUTOFILL, label, 0, autofillItem))
                }
                menu.separator()
*/
