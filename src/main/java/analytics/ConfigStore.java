package analytics;

import android.content.SharedPreferences;

/**
 * Per-app typed settings, kept in the measurement preferences under "appId:key"; a setting that
 * is not stored reads as its type's default.
 */
public final class ConfigStore {
    public final AppPreferences preferences;

    public ConfigStore(AppPreferences preferences) {
        this.preferences = preferences;
    }

    private static String keyFor(String appId, ValueType type) {
        return appId + ":" + type.key;
    }

    public final long getLong(String appId, ValueType type) {
        SharedPreferences prefs = preferences.getPreferences();
        return prefs.getLong(keyFor(appId, type), ((Number) type.defaultValue).longValue());
    }

    public final double getDouble(String appId, ValueType type) {
        SharedPreferences prefs = preferences.getPreferences();
        String stored = prefs.getString(keyFor(appId, type), null);
        if (stored == null) {
            return ((Number) type.defaultValue).doubleValue();
        }
        try {
            return Double.parseDouble(stored);
        } catch (NumberFormatException e) {
            return ((Number) type.defaultValue).doubleValue();
        }
    }

    public final String getString(String appId, ValueType type) {
        SharedPreferences prefs = preferences.getPreferences();
        return prefs.getString(keyFor(appId, type), String.valueOf(type.defaultValue));
    }
}
