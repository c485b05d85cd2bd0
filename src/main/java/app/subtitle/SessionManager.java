/*
 * Gathers unrelated services behind one class. There are shared instances told apart only by an
 * int kind, and static helpers that read and write login data and a JSON list of deleted image
 * paths in one private SharedPreferences file. There are also a Glide preload helper and a
 * case-insensitive header check. Its interface methods give fixed answers: some return constants
 * or null and some do nothing, while track, setSeekMap and flushAll throw
 * UnsupportedOperationException. Nothing reads kind, so instances behave alike.
 */
package app.subtitle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;


import com.bumptech.glide.Glide;


import java.security.MessageDigest;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import analytics.ConfigProvider;
import analytics.FeatureToggle;
import app.camera.capture.ScrollCallback;
import app.dispatch.ConverterCoroutine;
import app.gradient.parser.DataStoreProducer;
import androidx.media3.decoder.DecoderInputBuffer;
import extractor.Extractor;
import androidx.media3.extractor.SeekMap;
import extractor.TrackOutput;
import javax.inject.Provider;
import analytics.StringResolver;
import parser.SubtitleDecoderFactory;

public class SessionManager implements FeatureToggle,
        ScrollCallback, Extractor, ReleaseHandler,
        StringResolver {
    /**
     * Left null until the first getInstance call, which stores the kind-10 instance here for
     * reuse.
     */
    public static SessionManager instance;
    public static final SessionManager SUPPLIER_12;
    public static final SessionManager SUPPLIER_13;
    public static final SessionManager SUPPLIER_14;
    public static final SessionManager SUPPLIER_15;
    public static final SessionManager SUPPLIER_16;
    public static final SessionManager SUPPLIER_17;
    public static final SessionManager SUPPLIER_18;
    public static final SessionManager SUPPLIER_19;
    public static final SessionManager SUPPLIER_20;
    public static final SessionManager SUPPLIER_21;
    public static final SessionManager SUPPLIER_22;
    public static final SessionManager SUPPLIER_23;
    public static final SessionManager SUPPLIER_24;
    public static final SessionManager SUPPLIER_25;
    public static final SessionManager SUPPLIER_26;
    public static final SessionManager SUPPLIER_27;
    public static final SessionManager SUPPLIER_28;
    public static final SessionManager SUPPLIER_29;

    /**
     * Tag set at construction: 10 via getInstance, 11 via the DataStoreProducer constructor, 12 to
     * 29 for the constants, or any value given to the int constructor. No method branches on it.
     */
    public final int kind;

    static {
        // Each constant's kind equals its suffix, so SUPPLIER_12.kind is 12 and SUPPLIER_29.kind
        // is 29, eighteen instances in all.
        SUPPLIER_12 = new SessionManager(12);
        SUPPLIER_13 = new SessionManager(13);
        SUPPLIER_14 = new SessionManager(14);
        SUPPLIER_15 = new SessionManager(15);
        SUPPLIER_16 = new SessionManager(16);
        SUPPLIER_17 = new SessionManager(17);
        SUPPLIER_18 = new SessionManager(18);
        SUPPLIER_19 = new SessionManager(19);
        SUPPLIER_20 = new SessionManager(20);
        SUPPLIER_21 = new SessionManager(21);
        SUPPLIER_22 = new SessionManager(22);
        SUPPLIER_23 = new SessionManager(23);
        SUPPLIER_24 = new SessionManager(24);
        SUPPLIER_25 = new SessionManager(25);
        SUPPLIER_26 = new SessionManager(26);
        SUPPLIER_27 = new SessionManager(27);
        SUPPLIER_28 = new SessionManager(28);
        SUPPLIER_29 = new SessionManager(29);
    }

    public SessionManager(int index) {
        this.kind = index;
    }

    @Override
    public void logEvent(Bundle bundle) {
        // The bundle is never read. The only effect is a debug line, written only when that tag is
        // loggable at DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    public static SessionManager getInstance() {
        // The first call builds the instance and later calls return that same object.
        if (SessionManager.instance == null) {
            SessionManager.instance = new SessionManager(10);
        }
        return SessionManager.instance;
    }

    public static String getLoginToken(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. The result is null when the token key was never written.
        SharedPreferences sharedPreferences = context.getSharedPreferences("lula_provider_preference", 0);
        if (sharedPreferences != null) {
            return sharedPreferences.getString("preference_login_token", null);
        }
        return null;
    }

    /**
     * Stores a successful login: the email, the user id and the device id, and marks the session
     * as logged in. These are the keys that logout removes again (the email stays for the next
     * sign-in).
     */
    public void saveLogin(Context context, String email, long userId, String deviceId) {
        // All four values go through one editor, so apply stores them together. The in-memory
        // preferences update at once, while the disk write happens asynchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences("lula_provider_preference", 0).edit();
        editor.putString("preference_login_email", email);
        editor.putLong("preference_user_id", userId);
        editor.putString("preference_lula_device_id", deviceId);
        editor.putBoolean("preference_has_login", true);
        editor.apply();
    }

    /**
     * Loads the media at url into Glide's cache, so it can be shown at once later. An empty url
     * loads nothing.
     */
    public static void preloadMedia(Context context, String url) {
        // TextUtils.isEmpty covers both null and "", so neither reaches Glide.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).preload();
        }
    }

    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lula_provider_preference", 0);
        // Returns the id that saveLogin stored, or null before any login was saved.
        if (sharedPreferences != null) {
            return sharedPreferences.getString("preference_lula_device_id", null);
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    // Returns true when the header is not one of the hop-by-hop headers.
    public static boolean isHopByHopHeader(String str) {
        // Matching ignores case: "keep-alive" gives false, "Content-Type" gives true, and null
        // gives true because equalsIgnoreCase(null) is false for every name.
        return (!"Connection".equalsIgnoreCase(str) && !"Keep-Alive".equalsIgnoreCase(str) && !"Proxy-Authenticate".equalsIgnoreCase(str) && !"Proxy-Authorization".equalsIgnoreCase(str) && !"TE".equalsIgnoreCase(str) && !"Trailers".equalsIgnoreCase(str) && !"Transfer-Encoding".equalsIgnoreCase(str) && !"Upgrade".equalsIgnoreCase(str));
    }

    public static void addDeletedImagePath(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lula_provider_preference", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        JSONArray jSONArray = null;
        // The whole list is kept as one JSON string, and null means nothing has been stored yet.
        String string = sharedPreferences.getString("deleted_image_path_list", null);
        if (string != null) {
            try {
                jSONArray = new JSONArray(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Covers both a missing key and a parse failure. The list restarts empty and, once saved
        // below, replaces the unreadable string.
        if (jSONArray == null) {
            jSONArray = new JSONArray();
        }
        // A null or empty path is not added, yet the list is still written back. Repeats are
        // appended again, so ["a"] plus "a" becomes ["a","a"].
        if (!TextUtils.isEmpty(str)) {
            jSONArray.put(str);
        }
        edit.putString("deleted_image_path_list", jSONArray.toString());
        edit.apply();
    }

    @Override
    public String resolve(String url, String lang) {
        // Returns null for every url and lang.
        return null;
    }

    public SessionManager(DataStoreProducer producer) {
        // The producer is neither stored nor read; only the kind is set.
        this.kind = 11;
    }

    @Override
    public void reset(Object value) {
        // Empties the list in place. A value of another type throws ClassCastException, and null
        // throws NullPointerException.
        List list = (List) value;
        list.clear();
    }

    @Override
    public TrackOutput track(int id, int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSeekMap(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int skipData(long timeUs) {
        // Skips nothing for any time and reports zero.
        return 0;
    }

    @Override
    public int readSampleInfo(ConverterCoroutine converter, DecoderInputBuffer buffer, int readFlags) {
        // Reads nothing from the converter. Every call marks the buffer with flag 4 and returns
        // -4.
        buffer.setFlags(4);
        return -4;
    }

    /**
     * Adds no bytes, leaving the digest unchanged whatever the key.
     */
    @Override
    public void updateDigest(byte[] bArr, Object key, MessageDigest messageDigest) {
    }

    /**
     * Unsupported like track and setSeekMap, so any call throws.
     */
    @Override
    public void flushAll() {
        throw new UnsupportedOperationException();
    }

    /**
     * Holds nothing to free, so releasing has no effect.
     */
    @Override
    public void release() {

    }
}
