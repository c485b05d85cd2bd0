/*
 * Gives job list screens a Compose state holder for a loading flag, which starts as false.
 */
package app.analytics;

import app.compose.state.ApiStateHolder;
import app.compose.state.ComposeRuntime;

public abstract class BaseJobListFragment extends BaseActivity {
    public final ApiStateHolder isLoading;

    public BaseJobListFragment() {
        this.isLoading = ComposeRuntime.stateOf(Boolean.valueOf(false));
    }
}
