package app.dispatch

// App cases cut unchanged from ComposableContentFactory.kt and kept out of the build
// (left-out.txt) until the names they need are known; they are NOT library code. No file of the
// tree builds these cases (ComposableContentFactory(13), (14) or (15+)). Case 13 draws a
// full-width colour bar of a swatch (swatch.ColorSwatch, swatch.SwatchDimensions: held by no
// file); case 14 shows com.bumptech.glide.e_2.f, an app composable no file holds; the old else
// branch is a screen body (Scaffold content: background, insets, lg side padding, LazyColumn)
// whose list content is matching.Matcher2(5), a merged lambda no file holds. The first two
// lines are the empty remember marker and the rectangle shape, read only by these cases.

/*
import app.compose.state.ComposerDefaults
import app.compose.wrap.Arrangements
import app.compose.wrap.BoxLayout
import app.compose.wrap.PaddingInsets
import colors.Colors
import com.bumptech.glide.e_2
import foundation.Backgrounds
import functions.SingleArgCallback
import graphics.Shapes
import lists.ScrollingList
import matching.Matcher2
import swatch.ColorSwatch
import swatch.SwatchDimensions
import ui.Alignment

        val emptyMarker = ComposerDefaults.empty
        val strokeStyle = Shapes.rectangle
            13 -> {
                val scope = p1 as ColorSwatch
                val composer = p2 as ComposerImpl
                var changedFlags = p3 as Int
                // When the bits masked by 6 are clear, the caller gave no change info for the
                // scope, so it is checked here: 4 means changed and 2 means unchanged.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(scope)) 4 else 2
                }
                // Uses mask 0x13 and 18 rather than 0x11 and 16 because this lambda tracks its own
                // parameter's changed bits.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // Draws a full-width bar of the swatch color at the swatch height, with
                    // vertical padding around it.
                    BoxLayout.box(
                        Backgrounds.background(
                            SizeModifiers.height(
                                SizeModifiers.fillMaxWidth(
                                    ModifierBuilder.paddingSymmetric(
                                        alignmentFn,
                                        0f,
                                        SwatchDimensions.verticalPadding,
                                        1
                                    ),
                                    1f
                                ), SwatchDimensions.height),
                            scope.color,
                            strokeStyle
                        ),
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            14 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    e_2.f(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            else -> {
                val worldContextState = p1 as PaddingInsets
                val composer = p2 as ComposerImpl
                var changedFlags = p3 as Int
                // Same changed-flag check as case 13, applied to the padding insets so a change in
                // insets recomposes the list.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(worldContextState)) 4 else 2
                }
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // The insets are applied after the background, so the background also fills
                    // the inset area.
                    val padded = ModifierBuilder.padding(
                        Backgrounds.background(
                            SizeModifiers.fillWidth,
                            Colors.screenBackground,
                            strokeStyle
                        ),
                        worldContextState
                    )
                    val spacingValues = Spacing.values()
                    // Adds lg padding at the start and end only; top and bottom stay 0.
                    val listModifier = ModifierBuilder.paddingSides(
                        padded,
                        ResourceLookup.dimension(composer, R.dimen.lg),
                        0f,
                        ResourceLookup.dimension(composer, R.dimen.lg),
                        0f,
                        10
                    )
                    val arrangement = Arrangements.vertical
                    val alignment = Alignment.horizontal
                    var content = composer.rememberedValue()
                    // The list content is built once and reused, since nothing it depends on is
                    // read here.
                    if (content == emptyMarker) {
                        content = Matcher2(5)
                        composer.updateRememberedValue(content)
                    }
                    // The two trailing ints are flag masks passed straight to ScrollingList.show;
                    // their layout follows that function's parameters, so they must change
                    // together with the argument list.
                    ScrollingList.show(
                        listModifier, null, null, false, arrangement, alignment, null, false, null,
                        content as SingleArgCallback, composer, 805527552, 462
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
*/
