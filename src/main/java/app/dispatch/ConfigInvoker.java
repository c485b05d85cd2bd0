/*
 * Captures nineteen arguments for x2_2.a and replays them whenever it is called with a Composer.
 * The constructor stores them in x2_2.a's parameter order. invoke forwards them in that order
 * along with the Composer and two masks, then returns ro.a0_2.a. The Integer argument is unboxed
 * but not used.
 */
package app.dispatch;

import app.ui.compose2.g8_2;
import app.ui.compose2.v7_2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import app.compose.state.v_2;
import kotlin.jvm.functions.Function2;

public final class ConfigInvoker implements Function2 {
    /**
     * The three flags are forwarded in the order flagOne, flagTwo, flagThree, which differs from
     * the order in which they are declared here.
     */
    public final boolean flagOne;
    public final boolean flagThree;
    public final boolean flagTwo;
    /**
     * Seven fields share the type Function2, so only their position in the call tells them apart.
     */
    public final Function2 bottomContent;
    public final Function2 content;
    public final Function2 footerContent;
    public final Function2 headerContent;
    /**
     * Both change masks are passed through v_2.I; only changed gets its low bit forced on.
     */
    public final int changed;
    public final int changedAlt;
    public final Function2 extra;
    public final y2_2 host;
    public final Function2 overlayContent;
    public final PaddingValues wrapper;
    public final gp.f_2 composeFunction;
    public final CharSequence text;
    public final g8_2 style;
    public final v7_2 spec;
    public final Function2 trailingContent;
    public final a2.k_2 source;

    /**
     * The parameter order follows x2_2.a rather than the field declarations; keep both in step
     * when adding an argument.
     */
    public ConfigInvoker(y2_2 host, CharSequence text, Function2 content, g8_2 style, gp.f_2 composeFunction, Function2 headerContent, Function2 footerContent, Function2 overlayContent, Function2 trailingContent, Function2 bottomContent, boolean flagOne, boolean flagTwo, boolean flagThree, a2.k_2 source, PaddingValues wrapper, v7_2 spec, Function2 extra, int changed, int changedAlt) {
        this.host = host;
        this.text = text;
        this.content = content;
        this.style = style;
        this.composeFunction = composeFunction;
        this.headerContent = headerContent;
        this.footerContent = footerContent;
        this.overlayContent = overlayContent;
        this.trailingContent = trailingContent;
        this.bottomContent = bottomContent;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.source = source;
        this.wrapper = wrapper;
        this.spec = spec;
        this.extra = extra;
        this.changed = changed;
        this.changedAlt = changedAlt;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A ClassCastException is thrown here if the first argument is not a Composer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The argument order must match x2_2.a exactly. Because most of the parameters share the
        // type Function2, swapping two of them still compiles and misplaces the content.
        x2_2.a(this.host, this.text, this.content, this.style, this.composeFunction, this.headerContent, this.footerContent, this.overlayContent, this.trailingContent, this.bottomContent, this.flagOne, this.flagTwo, this.flagThree, this.source, this.wrapper, this.spec, this.extra, composer, v_2.I(this.changed | 1), v_2.I(this.changedAlt));
        // The result of x2_2.a is dropped, and ro.a0_2.a is always returned.
        return ro.a0_2.a;
    }
}
