package app.paging;

import kotlinx.coroutines.flow.Flow;
import scope.Scope;

/**
 * Holds the paging flow built from a source factory.
 */
public final class PagingFlowHolder {
    public final Flow pagingFlow;

    /**
     * The source is wrapped in a lambda for the given scope, and the resulting flow is exposed.
     */
    public PagingFlowHolder(Scope scope,
                            androidx.lifecycle.a1_2 source) {
        // Index 0 means the lambda calls the source as a function.
        ContextHolder contextHolder = new ContextHolder(new SuspendRunnerLambda(source, null, 0), scope);
        this.pagingFlow = contextHolder.flow;
    }
}
