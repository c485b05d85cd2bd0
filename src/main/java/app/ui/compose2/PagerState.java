/*
 * Getters and setters for a current page, page count and spacing, plus a scrolling check.
 */
package app.ui.compose2;

public interface PagerState {
    void setCurrentPage(int i);

    void setPageCount(int i);

    int getPageCount();

    void setSpacing(int i);

    int getSpacing();

    boolean isScrolling();

    int getCurrentPage();
}
