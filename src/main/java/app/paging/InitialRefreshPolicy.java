/*
 * Two-valued setting with no fields, so its constants carry no data beyond their ordinal.
 */
package app.paging;

public enum InitialRefreshPolicy {
    LAUNCH_INITIAL_REFRESH,
    SKIP_INITIAL_REFRESH;

    InitialRefreshPolicy() {
    }
}
