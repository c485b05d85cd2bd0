/*
 * Holds the inputs for laying out one annotated string and builds a ConfigStore from them when
 * needed. updateMeasure must be called with the layout direction before config is read, and it
 * rebuilds only when something requires it.
 */
package app.dispatch5;

import kotlin.collections.EmptyList;

import config.ConfigStore;

import font.FontResolver;

import java.util.List;

import style.AnnotatedString;

import style.ScreenState;

import style.Styles;

import unit.Direction;

import unit.ScreenDensity;

public final class LayoutCache {

    public final AnnotatedString text;
    public final ScreenState style;
    public final int maxLines;
    public final int minLines;
    public final boolean softWrap;
    public final int overflow;
    public final ScreenDensity density;
    public final FontResolver fontFamilyResolver;
    public final List placeholders;
    public ConfigStore config;
    public Direction direction;

    public LayoutCache(AnnotatedString source, ScreenState style, boolean softWrap, ScreenDensity density, FontResolver fontFamilyResolver, int mode) {
        this.text = source;
        this.style = style;
        this.fontFamilyResolver = fontFamilyResolver;
        this.density = density;
        // The line limits are fixed: a maximum of Integer.MAX_VALUE, at least one line, overflow
        // value 1, and no placeholders.
        this.maxLines = Integer.MAX_VALUE;
        this.minLines = 1;
        this.softWrap = softWrap;
        this.overflow = 1;
        this.placeholders = EmptyList.INSTANCE;
    }

    public final void updateMeasure(Direction direction) {
        ConfigStore config = this.config;
        // The existing config is reused only when it exists, the direction matches the last one
        // and it is not stale; if any of these fails, it is rebuilt.
        if (config != null && direction == this.direction && !config.isStale()) {
            return;
        }
        this.direction = direction;
        // The style's defaults are resolved against the new direction before building, so a change
        // of direction gives a new merged style.
        ScreenState mergedStyle = Styles.resolveDefaults(this.style, direction);
        this.config = new ConfigStore(
                this.text,
                mergedStyle, this.placeholders, this.density, this.fontFamilyResolver
        );
    }
}
