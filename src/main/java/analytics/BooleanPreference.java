/*
 * Caches one boolean setting kept in the SharedPreferences of an AppPreferences. The stored value
 * is read once, on the first getValue call, and setValue writes each new value through to storage.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

public final class BooleanPreference
{
    public final String key;
    public final AppPreferences preferences;
    public final boolean defaultValue;
    /**
     * Set after the first read from storage. setValue leaves it unchanged, so a first getValue
     * after setValue still reads the stored value.
     */
    public boolean loaded;
    public boolean value;

    public BooleanPreference(AppPreferences appPreferences, String s, boolean flag)
    {
        preferences = appPreferences;
        // A null or empty key is rejected here.
        Preconditions.checkNotEmpty(s);
        key = s;
        defaultValue = flag;
    }

    public final boolean getValue()
    {
        if (!loaded)
        {
            loaded = true;
            boolean flag = defaultValue;
            android.content.SharedPreferences sharedpreferences = preferences.getPreferences();
            String s = key;
            value = sharedpreferences.getBoolean(s, flag);
        }
        return value;
    }

    public final void setValue(boolean flag)
    {
        android.content.SharedPreferences.Editor editor = preferences.getPreferences().edit();
        String s = key;
        editor.putBoolean(s, flag);
        // apply saves asynchronously, without waiting for the disk write.
        editor.apply();
        value = flag;
    }
}
