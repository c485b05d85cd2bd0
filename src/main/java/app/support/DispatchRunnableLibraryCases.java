package app.support;

/*
 * Library-only cases cut out of DispatchRunnable.dispatch unchanged: both kinds are the onDispose
 * of androidx.activity.compose's BackHandler (kind 0, SimpleBackCallback) and PredictiveBackHandler
 * (other kinds, ProgressBackCallback), which disable the back callback when the effect leaves the
 * composition; the served androidx.activity:activity-compose does this, and no app code constructs
 * DispatchRunnable.

            case 0:
            {
                BroadcastRegistrar callback = (SimpleBackCallback)target;
                ((BackPressCallback)callback.getReceiver()).setEnabled(false);
                ((Tracker)callback.getOwner()).setReady(false);
                return;
            }
            default:
                ((ProgressBackCallback)target).setEnabled(false);
                return;
 */
final class DispatchRunnableLibraryCases {
}
