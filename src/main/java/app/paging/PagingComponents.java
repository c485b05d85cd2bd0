/*
 * Immutable bundle of a LoadState, a RemoteMediator and a ScopeProvider, each set once in the
 * constructor.
 */
package app.paging;

import coroutines.ScopeProvider;

/**
 * Simple container for holding paging-related components.
 */
public final class PagingComponents {
    public final LoadState pageSource;
    public final RemoteMediator remoteMediator;
    public final ScopeProvider retryFlow;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public PagingComponents(LoadState pageSource,
                            RemoteMediator remoteMediator,
                            ScopeProvider retryFlow) {
        this.pageSource = pageSource;
        this.remoteMediator = remoteMediator;
        this.retryFlow = retryFlow;
    }
}
