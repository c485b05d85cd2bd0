/*
 * Two composables for a card. CardContent shows content in a popup aligned top-center to a
 * long-valued source, with a semantics modifier built from a remembered callback. CardIcon sizes a
 * modifier to fixed dimensions. Each opens a restart group, uses change bits to decide whether to
 * run or skip, and registers a restart block that replays the call.
 */
package app.dispatch5;

import app.dispatch.SizedLambda;

import app.compose.wrap.ModifierBuilder;

import wrap.ModifierRestart;

import app.compose.wrap.SizeModifiers;

import app.dispatch.ComposableContentFactory;

import functions.ValueCallback;

import lambdas.ComposableLambdas;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.runtime.Composer;

import runtime.EmptyValue;

import app.compose.state.ScopeUpdate;

import selection.HandlePopups;

import selection.LongSource;

import semantics.Semantics;

import ui.Alignments;

import ui.ComposeModifier;

import ui.EmptyModifier;

import ui.ModifierSupport;

public abstract class CardComponents {

    /**
     * Derived once at class load from defaultSize: 25 * 2 / 2.4142137 is about 20.71, and CardIcon
     * passes it to the size modifier together with defaultSize.
     */
    public static final float defaultScale;
    public static final float defaultSize = 25;

    static {
        defaultScale = defaultSize * 2.0f / 2.4142137f;
    }

    /**
     * Bit 2 of defaultFlags means the size argument was omitted; it is then replaced by the
     * unspecified value whenever defaults are applied.
     */
    public static final void CardContent(LongSource longSource, ComposeModifier composeModifier, long size, Composer composer, int changedFlags, int defaultFlags) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(1776202187);
        // Packs change bits per argument: longSource gives 4 if the composer saw it change and 2
        // if not, composeModifier gives 32 or 16, and bit 128 is always set for the size argument.
        int flags = (impl.changed(longSource) ? 4 : 2) | changedFlags | (impl.changed(composeModifier) ? 32 : 16) | 128;
        // Mask 147 keeps bits 1, 2, 16 and 128, so it reads 146 only when nothing forces a run and
        // both arguments are unchanged. For example, 2|16|128 = 146 may skip, while a changed
        // source gives 4|16|128 = 148, masked to 144, so the body runs.
        if (impl.shouldExecute(flags & 1, (flags & 147) != 146)) {
            impl.startDefaults();
            int defaultsFlags;
            // When the caller forces a run (bit 1) and the defaults are still valid, the defaults
            // section is skipped and the size passed in is kept as it is.
            if ((changedFlags & 1) != 0 && !impl.getDefaultsInvalid()) {
                impl.skipToGroupEnd();
                // Mask -897 clears bits 128, 256 and 512, dropping the size bits before the source
                // bits are read below.
                defaultsFlags = flags & -897;
            } else {
                defaultsFlags = flags & -897;
                // two packed float NaNs, i.e. an unspecified size
                if ((defaultFlags & 4) != 0) {
                    size = 9205357640488583168L;
                }
            }
            impl.endDefaults();
            // Only the longSource bits (mask 14) are kept; a value of 4 means the composer saw
            // longSource change.
            int sourceFlags = defaultsFlags & 14;
            boolean sourceChanged = sourceFlags == 4;
            Object remembered = impl.rememberedValue();
            // The semantics callback is rebuilt whenever longSource changed or nothing has been
            // remembered yet, so it always wraps the current source.
            if (sourceChanged || remembered == EmptyValue.INSTANCE) {
                remembered = new io.intercom.android.sdk.blocks.messengercard.a_2(3, longSource);
                impl.updateRememberedValue(remembered);
            }
            ComposeModifier semanticsModifier = Semantics.semantics(composeModifier, false, (ValueCallback) remembered);
            // The popup gets the source bits plus 432 as its changed flags, and its content lambda
            // carries the settled size and the semantics modifier.
            HandlePopups.popup(
                    longSource,
                    Alignments.TOP_CENTER,
                    ComposableLambdas.create(
                            -1653527038,
                            new SizedLambda(
                                    size,
                                    semanticsModifier),
                            impl),
                    impl,
                    sourceFlags | 432);
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = impl.endRestartGroup();
        if (scopeUpdate != null) {
            // The restart block replays CardContent with the size already settled, so the
            // omitted-size default is not applied again.
            scopeUpdate.block = new ContentBlockInvoker(longSource, composeModifier, size, changedFlags);
        }
    }

    public static final void CardIcon(ComposeModifier composeModifier, Composer composer, int changedFlags, int defaultFlags) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(694251107);
        int useDefaultModifier = defaultFlags & 1;
        int flags;
        // Bit 1 of defaultFlags means the modifier was omitted. Flags then gets 6, whose low two
        // bits read 2, so the body is skipped unless the caller's force bit is set.
        if (useDefaultModifier != 0) {
            flags = changedFlags | 6;
        } else {
            flags = (impl.changed(composeModifier) ? 4 : 2) | changedFlags;
        }
        if (impl.shouldExecute(flags & 1, (flags & 3) != 2)) {
            if (useDefaultModifier != 0) {
                // An omitted modifier becomes the empty modifier before sizing.
                composeModifier = EmptyModifier.INSTANCE;
            }
            // The sized modifier is wrapped by composed with a ComposableContentFactory of kind 5,
            // and the result is handed to ModifierBuilder.build with the composer.
            ModifierBuilder.build(
                    impl,
                    ModifierSupport.composed(
                            SizeModifiers.size(
                                    defaultScale,
                                    defaultSize,
                                    composeModifier),
                            new ComposableContentFactory(5)));
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = impl.endRestartGroup();
        if (scopeUpdate != null) {
            // The restart block keeps the original changed and default flags, so an omitted
            // modifier is still treated as omitted on replay.
            scopeUpdate.block = new ModifierRestart(composeModifier, changedFlags, defaultFlags);
        }
    }
}
