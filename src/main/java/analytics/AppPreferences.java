package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The measurement service's own shared preferences file, opened on first use.
 */
public final class AppPreferences {
    public static final String FILE_NAME = "measurement.prefs";

    public final Context context;
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.context = context;
    }

    public final synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
