package model;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A list entry drawn as one full-width box; content is its composable body, a function of the
 * composer and the changed flags.
 */
public final class ContentItem {
    public final Function2<Composer, Integer, Unit> content;

    public ContentItem(Function2<Composer, Integer, Unit> content) {
        this.content = content;
    }
}
