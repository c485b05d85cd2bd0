package app.dispatch

// Library-only cases cut unchanged from ComposableContentFactory.kt; kept out of the build
// (left-out.txt). Cases 0 and 1 are the layout lambdas of app.dispatch.Constants' popup modifier
// (measure the child with twice a padding added, report it narrower and place it shifted back):
// Compose internals, as Constants itself is. Case 5 is Compose foundation's text selection handle
// drawing (Modifier.composed { drawBehind in the content colour }) that CardComponents builds;
// the served Compose foundation draws its own handles. The first line is the empty
// alignment-lines map that only cases 0 and 1 read.

/*
import draw.DrawModifiers
import drawing.ColorDrawAction
import layout.MeasureScope
import layout.Measurable
import material.ContentColor
import material.ContentColorLocals
import unit.Constraints
import unit.ConstraintsOps
import util.EmptyAlignmentLines

        val alignmentInfo = EmptyAlignmentLines.INSTANCE
            0 -> {
                val layoutInfo = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // Measures the child with the padding taken off both sides, then reports a width
                // that is smaller by the same amount. With a 10px pad and a child 200px wide, the
                // layout is 180px wide and the child is placed at offset 10.
                val startPadding =
                    layoutInfo.roundToPx(Constants.innerPadding)
                // The width passed is twice the padding, so the child gets room for a pad on each
                // side before the result is narrowed again.
                val horizontalOffset = ConstraintsOps.offset(startPadding * 2, 0, constraints.packedValue)
                val placeable = measurable.measure(horizontalOffset)
                val maxHeight = placeable.height
                val maxWidth = placeable.width - startPadding * 2
                return layoutInfo.layout(
                    maxWidth,
                    maxHeight,
                    alignmentInfo,
                    OffsetPlacer(startPadding, 1, placeable)
                )
            }
            1 -> {
                val layoutInfo = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // Same pattern as case 0, but vertical: the height loses twice the outer padding
                // and the child is shifted on the other axis.
                val startPadding =
                    layoutInfo.roundToPx(Constants.outerPadding)
                val horizontalOffset = ConstraintsOps.offset(0, startPadding * 2, constraints.packedValue)
                val placeable = measurable.measure(horizontalOffset)
                val maxHeight = placeable.height - startPadding * 2
                val maxWidth = placeable.width
                return layoutInfo.layout(
                    maxWidth,
                    maxHeight,
                    alignmentInfo,
                    OffsetPlacer(startPadding, 0, placeable)
                )
            }
            5 -> {
                val scope = p1 as ComposeModifier
                val composer = p2 as ComposerImpl
                p3 as Int
                // The group key must stay constant across recompositions so the remembered draw
                // action is found in the same slot.
                composer.startReplaceGroup(-2126899193)
                val contentColor = (composer.consume(ContentColorLocals.local) as ContentColor).value
                val colorChanged = composer.changedLong(contentColor)
                var key = composer.rememberedValue()
                // Rebuilds the draw action when the content color changes, or on first composition
                // when the slot still holds the empty marker; otherwise the cached one is reused.
                if (colorChanged || key == emptyMarker) {
                    key = ColorDrawAction(7, contentColor)
                    composer.updateRememberedValue(key)
                }
                val modifier = scope.then(
                    DrawModifiers.drawBehind(alignmentFn, key as SingleArgCallback)
                )
                // Must pair with startReplaceGroup above before returning, or the group structure
                // is unbalanced.
                composer.endReplaceGroup(false)
                return modifier
            }
*/
