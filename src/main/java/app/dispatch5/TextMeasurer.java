/*
 * Lays out text and packs its measured width and height into one long; measureDefaultSize measures
 * defaultTag on a single line.
 */
package app.dispatch5;

import app.display.DisplayInfo;
import app.display.DisplayInfoFactory;
import app.fonts.FontResolver;
import app.text.ScreenState;
import app.text.TextLayout;
import app.text.TextLayoutFactory;
import app.util.hex.StringUtils;

public abstract class TextMeasurer {
    public static final String defaultTag;

    static {
        defaultTag = StringUtils.repeat(10, "H");
    }

    public static final long measureTextSize(ScreenState textStyle, DisplayInfo displayInfo, FontResolver fontResolver, String text, int maxLines) {
        // Width comes from the layout's max intrinsic width and height from its laid-out height,
        // each passed through ceilToInt. Masking the height with 0xffffffffL keeps sign extension
        // out of the width bits. For example, width 13 and height 20 give (13L << 32) | 20.
        final TextLayout layout = TextLayoutFactory.create(text, textStyle, DisplayInfoFactory.createConstraints(0, 0, 15), displayInfo, fontResolver, maxLines, 64);
        // Width in the high 32 bits, height in the low 32 bits.
        return (long) TextFieldCore.ceilToInt(layout.intrinsics.getMaxIntrinsicWidth()) << 32 | TextFieldCore.ceilToInt(layout.getHeight()) & 0xffffffffL;
    }

    public static long measureDefaultSize(final ScreenState screenState, final DisplayInfo displayInfo, final FontResolver fontResolver) {
        // Measures defaultTag with maxLines 1.
        return TextMeasurer.measureTextSize(screenState, displayInfo, fontResolver, TextMeasurer.defaultTag, 1);
    }
}
