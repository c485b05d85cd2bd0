/*
 * Transformer subtype that also reports an int page size.
 */
package app.paging;

public abstract class PageSizeProvider extends PageTransformer {
    public abstract int getPageSize();
}
