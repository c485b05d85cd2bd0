package analytics;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The measurement session's state: the default parameters added to every event, read from the
 * measurement preferences when the session is initialized.
 */
public final class SessionState extends InitializableComponent {
    public static final String DEFAULT_PARAMS_KEY = "default_event_parameters";

    public final AppPreferences preferences;
    public final DefaultParams configBundle = new DefaultParams();

    public SessionState(EventContext context, AppPreferences preferences) {
        super(context);
        this.preferences = preferences;
    }

    @Override
    public void onInitialize() {
        SharedPreferences prefs = preferences.getPreferences();
        configBundle.load(prefs.getString(DEFAULT_PARAMS_KEY, null));
    }

    /**
     * The default event parameters; string, number and boolean values are kept.
     */
    public static final class DefaultParams {
        public final Bundle values = new Bundle();

        /** Replaces the values with those of a stored JSON object; unreadable text leaves none. */
        public final synchronized void load(String json) {
            values.clear();
            if (json == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = object.get(key);
                    if (value instanceof String) {
                        values.putString(key, (String) value);
                    } else if (value instanceof Boolean) {
                        values.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Integer || value instanceof Long) {
                        values.putLong(key, ((Number) value).longValue());
                    } else if (value instanceof Number) {
                        values.putDouble(key, ((Number) value).doubleValue());
                    }
                }
            } catch (JSONException e) {
                values.clear();
            }
        }

        /** A copy of the values, so the caller may change it freely. */
        public final synchronized Bundle toBundle() {
            return new Bundle(values);
        }
    }
}
