package analytics;

/**
 * Maps the short internal names of automatically logged analytics events to their public names:
 * keys[i] is written as values[i].
 */
public final class NumberValue {
    public static final String[] keys = {
            "_cd", "_ae", "_ui", "_ug", "_in", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd",
            "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_xa", "_xu", "_aq", "_aa", "_ai",
            "_ac", "_ar", "_vs", "_ep", "_efp"};

    public static final String[] values = {
            "app_clear_data", "app_exception", "app_remove", "app_upgrade", "app_install",
            "app_update", "firebase_campaign", "error", "first_open", "first_visit",
            "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open",
            "notification_receive", "os_update", "session_start", "session_start_with_rollout",
            "user_engagement", "ad_exposure", "adunit_exposure", "ad_query", "ad_activeview",
            "ad_impression", "ad_click", "ad_reward", "screen_view", "ga_extra_parameter",
            "firebase_extra_parameter"};

    private NumberValue() {
    }

    /**
     * The entry of to at the position of name in from; null when name is not in from.
     */
    public static String lookup(String name, String[] from, String[] to) {
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
