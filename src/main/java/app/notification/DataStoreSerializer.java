/*
 * Wraps one object in target and adapts it to many interfaces; kind chooses the constructor's
 * default target and the branch taken in onEncoderError and onSuccess, and every other method just
 * casts target to the type it needs. Bundle-backed instances (kind 25) read notification
 * parameters: getRawValue resolves a "gcm.n." key, falling back to its "gcm.notification." form,
 * and the typed getters parse that string into ints, longs, booleans, JSON arrays, light settings,
 * vibrate timings or localized text, logging and returning null on bad input. The other methods
 * forward to a drawing transform, an image plane, an input stream, a file descriptor, a
 * coordinator layout's insets or an exposure control. The target type must match the methods
 * called, or the casts fail with ClassCastException.
 */
package app.notification;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.Image;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.settings.ImageCaptureJob;
import app.settings.Settings;

import app.media5.Procedure;
import app.media5.ExposureControl;
import app.media5.ImageProxy;

import app.recorder.ImageSource;
import app.recorder.Recorder;

import app.compose.state.JobFilterKey;

import app.image.ByteReader;
import app.image.EndOfStreamException;

import app.camera.CaptureSession;
import app.camera.SessionHolder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.ViewClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.view.InsetsImpl;
import app.view.InsetsListener;
import app.view.InsetsState;
import app.view.ViewTags;

import app.action.PendingAction;

import app.config.HandlerConfig;

import app.util6.JobUtils;

import app.draw.IntervalSlot;
import app.draw.LifecycleEvent;

import app.base.BaseActivity;
import app.base.BaseTabFragment;
import app.base.WindowHandler;

import app.jobs.ClaimedJobViewHolder;

import app.provider.ContextHolder;
import app.provider.ValueProvider;

import app.futures.ResultCallback;

import app.text.IteratorStrategy;
import app.text.StrategyIterator;

import app.io.ChannelSource;

import app.service.ServiceException;
import app.status.StatusResult;

import app.graphics.DrawContext;

import app.model2.DeviceCompat;

import app.data.DateConverter;

import app.util5.StatusUpdater;

import app.layout.ChildLayoutParams;

import app.window.DefaultWindowHandler;

import app.gradient.parser.ColorHolder;

import app.context.SettingsContext;

public class DataStoreSerializer
implements
BaseActivity,
SessionHolder,
ValueProvider,
ResultCallback,
InsetsListener,
ByteReader,
IteratorStrategy,
ClaimedJobViewHolder,
ChannelSource {
    public static volatile DataStoreSerializer instance;

    /**
     * The wrapped object; it is not final, and each method casts it to its own expected type.
     */
    public Object target;

    /**
     * Fixed at construction; the Bundle constructor uses 25 and the map-copy constructor uses 21.
     */
    public final int kind;


    public DataStoreSerializer(int kind) {
        this.kind = kind;
        // Kinds 2 and 5 get a HandlerConfig or a zeroed AtomicInteger; every other kind gets an
        // empty HashSet.
        switch (kind) {
            case 2:
                this.target = new HandlerConfig(26);
                break;
            case 5:
                this.target = new AtomicInteger(0);
                break;
            default:
                this.target = new HashSet<>();
                break;
        }
    }

    public DataStoreSerializer(Bundle data) {
        this.kind = 25;
        // Rejects null before copying, so the NullPointerException names the argument.
        if (data == null) {
            throw new NullPointerException("data");
        }
        // The copy keeps later additions to or removals from the caller's bundle out of what the
        // getters read.
        this.target = new Bundle(data);
    }

    public DataStoreSerializer(int kind, boolean flag) {
        // target stays null here.
        this.kind = kind;
    }

    public DataStoreSerializer(com.bumptech.glide.h_2 source) {
        this.kind = 21;
        // Snapshots source.a into a new HashMap behind a read-only view, so later changes to
        // source.a are not seen.
        this.target = Collections.unmodifiableMap(new HashMap<>(source.a));
    }

    private void ignoreError(Throwable e) {
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        // The cast to T is erased and does no check at run time, so the original throwable,
        // checked or not, propagates unchanged; the RuntimeException return type lets callers
        // write throw rethrowUnchecked(e).
        throw (T) e;
    }

    public static boolean hasFlag(Bundle bundle) {
        // True only when the value is exactly the string "1"; a missing key gives null, which does
        // not match.
        boolean hasShortKey = "1".equals(bundle.getString("gcm.n.e"));
        boolean result = true;
        // Builds "gcm.notification.e", the long form of the same key, checked when the short form
        // is not "1".
        String key = "gcm.n.e".replace("gcm.n.", "gcm.notification.");
        return hasShortKey || "1".equals(bundle.getString(key)) ? result : false;
    }

    public static String stripPrefix(String key) {
        String result = key;
        // Drops the six-character "gcm.n." prefix for log text, e.g. "gcm.n.event_time" becomes
        // "event_time"; long-form keys are returned unchanged.
        if (key.startsWith("gcm.n.")) {
            result = key.substring(6);
        }
        return result;
    }

    public void addRect(float f, float f2, float f3, float f4, int n) {
        ((DrawContext)this.target).getTransform().clipRect(f, f2, f3, f4, n);
    }

    public void ping() {
        ((JobFilterKey)this.target).getClass();
    }

    public boolean getBoolean(String key) {
        String value = this.getRawValue(key);
        // "1" or any casing of "true" gives true; a missing value is null, and parseBoolean(null)
        // is false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public ByteBuffer getBuffer2() {
        return ((Image.Plane)this.target).getBuffer();
    }

    public Integer getInteger(String key) {
        String value = this.getRawValue(key);
        // Missing and empty values both give null without logging; only non-numeric text, such as
        // "12a", is logged.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException numberFormatException) {
            Log.w("NotificationParams", "Couldn't parse value of " + DataStoreSerializer.stripPrefix(key) + "(" + value + ") into an int");
        }
        return null;
    }

    public JSONArray getJsonArray(String key) {
        String value = this.getRawValue(key);
        // Malformed JSON is logged and turned into null, so callers handle it the same way as an
        // absent key.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONArray(value);
        }
        catch (JSONException jSONException) {
            Log.w("NotificationParams", "Malformed JSON for key " + DataStoreSerializer.stripPrefix(key) + ": " + value + ", falling back to default");
            return null;
        }
    }

    public int[] getLightSettings() {
        JSONArray lightSettings = this.getJsonArray("gcm.n.light_settings");
        if (lightSettings == null) {
            return null;
        }
        // Filled only on success; every failure path returns null instead.
        int[] settings = new int[3];
        try {
            // Needs exactly three entries: a color string, then two numbers read with optInt,
            // which yields 0 for non-numeric entries.
            if (lightSettings.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            // parseColor throws IllegalArgumentException for unknown color text; that is caught
            // below together with the explicit rejection of -16777216.
            int color = Color.parseColor(lightSettings.optString(0));
            if (color == -16777216) throw new IllegalArgumentException("Transparent color is invalid");
            settings[0] = color;
            settings[1] = lightSettings.optInt(1);
            settings[2] = lightSettings.optInt(2);
            return settings;
        }
        catch (JSONException jSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + lightSettings + ". Skipping setting LightSettings");
        }
        catch (IllegalArgumentException illegalArgumentException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + lightSettings + ". " + illegalArgumentException.getMessage() + ". Skipping setting LightSettings");
        }
        return null;
    }

    public Object[] getLocalizedArgs(String key) {
        // Reads key + "_loc_args", e.g. "gcm.n.title_loc_args"; each element becomes a string, so
        // ["a",2] gives {"a","2"}.
        JSONArray args = this.getJsonArray(key.concat("_loc_args"));
        if (args == null) {
            return null;
        }
        String[] stringArray = new String[args.length()];
        for (int i = 0; i < stringArray.length; ++i) {
            stringArray[i] = args.optString(i);
        }
        return stringArray;
    }

    public String getLocalizationKey(String key) {
        // Goes through getRawValue, so the long-prefix fallback also applies to the "_loc_key"
        // form.
        return this.getRawValue(key.concat("_loc_key"));
    }

    public Long getEventTime() {
        String value = this.getRawValue("gcm.n.event_time");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Long.parseLong(value);
        }
        catch (NumberFormatException numberFormatException) {
            Log.w("NotificationParams", "Couldn't parse value of " + DataStoreSerializer.stripPrefix("gcm.n.event_time") + "(" + value + ") into a long");
        }
        return null;
    }

    public int getPixelStride2() {
        return ((Image.Plane)this.target).getPixelStride();
    }

    public String getLocalizedString(Resources resources, String packageName, String key) {
        // A literal value wins; the resource name and its arguments are consulted only when it is
        // missing or empty.
        String value = this.getRawValue(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String resourceKey = this.getLocalizationKey(key);
        if (TextUtils.isEmpty(resourceKey)) {
            return null;
        }
        // getIdentifier returns 0 when the package has no string resource with that name.
        int n = resources.getIdentifier(resourceKey, "string", packageName);
        if (n == 0) {
            Log.w("NotificationParams", DataStoreSerializer.stripPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        Object[] args = this.getLocalizedArgs(key);
        if (args == null) {
            return resources.getString(n);
        }
        try {
            // Too few arguments for the format throws MissingFormatArgumentException; extra
            // arguments are ignored by the formatter.
            return resources.getString(n, args);
        }
        catch (MissingFormatArgumentException missingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for " + DataStoreSerializer.stripPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.", missingFormatArgumentException);
            return null;
        }
    }

    public int getRowStride2() {
        return ((Image.Plane)this.target).getRowStride();
    }

    // Falls back to the long "gcm.notification." form of a "gcm.n." key
    public String getRawValue(String key) {
        Bundle bundle = (Bundle)this.target;
        // Keys without the short prefix, and short keys present in the bundle, are read directly;
        // e.g. absent "gcm.n.title" with "gcm.notification.title" present returns the latter's
        // value, and if neither exists getString returns null.
        if (bundle.containsKey(key) || !key.startsWith("gcm.n.")) return bundle.getString(key);
        String legacyKey = !key.startsWith("gcm.n.") ? key : key.replace("gcm.n.", "gcm.notification.");
        if (!bundle.containsKey(legacyKey)) return bundle.getString(key);
        key = legacyKey;
        return bundle.getString(key);
    }

    public long[] getVibrateTimings() {
        JSONArray timings = this.getJsonArray("gcm.n.vibrate_timings");
        if (timings == null) {
            return null;
        }
        try {
            // At least two entries are needed; "[100]" is logged and skipped, while "[0,200]"
            // gives {0, 200}.
            if (timings.length() <= 1) throw new JSONException("vibrateTimings have invalid length");
            long[] values = new long[timings.length()];
            for (int i = 0; i < values.length; ++i) {
                // optLong yields 0 for a non-numeric entry rather than throwing.
                values[i] = timings.optLong(i);
            }
            return values;
        }
        catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + timings + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    public void setRect(float left, float top, float right, float bottom) {
        DrawContext drawContext = (DrawContext)this.target;
        LifecycleEvent transform = drawContext.getTransform();
        // Shrinks the drawing area by the insets: a size of 100x50 with left 10, top 2, right 5,
        // bottom 3 becomes 85x45.
        float width = Float.intBitsToFloat((int)(drawContext.getSize() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int)(drawContext.getSize() & 0xFFFFFFFFL)) - (bottom + top);
        // The size is packed as the raw bits of width (high) and height (low)
        long widthBits = Float.floatToRawIntBits(width);
        // Masking the low half stops the sign extension of the height bits from overwriting the
        // width bits.
        long size = Float.floatToRawIntBits(height) & 0xFFFFFFFFL | widthBits << 32;
        // A negative width or height is reported to IntervalSlot.fail before setSize.
        if (!(Float.intBitsToFloat((int)(size >> 32)) >= 0.0f && Float.intBitsToFloat((int)(size & 0xFFFFFFFFL)) >= 0.0f)) {
            IntervalSlot.fail("Width and height must be greater than or equal to zero");
        }
        drawContext.setSize(size);
        // The origin moves to (left, top) so drawing starts inside the inset area; in the example
        // above that is (10, 2).
        transform.translate(left, top);
    }

    public Bundle getFilteredBundle() {
        Bundle bundle = (Bundle)this.target;
        Bundle filtered = new Bundle(bundle);
        // Iterates the original's keys and removes from the copy, so the set being walked never
        // changes during the loop.
        for (String key : bundle.keySet()) {
            // Keeps only keys starting with "google.c.a." and the "from" key.
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                filtered.remove(key);
            }
        }
        return filtered;
    }

    public Settings parseSettings(JSONObject settingsJson) throws JSONException {
        // getInt throws JSONException when "settings_version" is missing, so that error reaches
        // the caller.
        int n = settingsJson.getInt("settings_version");
        ImageCaptureJob settingsTransform;
        // Only version 3 uses the ViewClickListener transform; every other version is logged and
        // handled by DeviceCompat.
        if (n != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + n + ". Using default settings values.", (Throwable)null);
            settingsTransform = new DeviceCompat(4);
        } else {
            settingsTransform = new ViewClickListener(4);
        }
        return settingsTransform.buildSettings((SettingsContext)this.target, settingsJson);
    }

    public void rotateAround(float f, long l) {
        LifecycleEvent lifecycleEvent = ((DrawContext)this.target).getTransform();
        // The pivot arrives packed in l as float bits, x in the high 32 bits and y in the low 32.
        float pivotX = Float.intBitsToFloat((int)(l >> 32));
        float pivotY = Float.intBitsToFloat((int)(l & 0xFFFFFFFFL));
        // Moving to the pivot, rotating and moving back turns the drawing about that point rather
        // than the origin; swapping the steps would change the result.
        lifecycleEvent.translate(pivotX, pivotY);
        lifecycleEvent.rotate(f);
        lifecycleEvent.translate(-pivotX, -pivotY);
    }

    public void scaleAround(float f, float f2, long l) {
        LifecycleEvent lifecycleEvent = ((DrawContext)this.target).getTransform();
        float pivotX = Float.intBitsToFloat((int)(l >> 32));
        float pivotY = Float.intBitsToFloat((int)(l & 0xFFFFFFFFL));
        // Same pivot sandwich as rotateAround, so scaling keeps the pivot point fixed.
        lifecycleEvent.translate(pivotX, pivotY);
        lifecycleEvent.scale(f, f2);
        lifecycleEvent.translate(-pivotX, -pivotY);
    }

    public void translate(float f, float f2) {
        DrawContext drawContext = (DrawContext)this.target;
        drawContext.getTransform().translate(f, f2);
    }

    public void reapply() {
        ExposureControl exposureControl = (ExposureControl)this.target;
        // Taking and clearing the pending value under its lock means a pending value is consumed
        // by only one caller.
        synchronized (exposureControl.pendingValue) {
            Integer pending = (Integer)exposureControl.pendingValue.getAndSet(null);
            if (pending != null) {
                // update runs only when the pending value differs from the current one; a null
                // pending value does nothing.
                if (pending.intValue() != exposureControl.getCurrentValue()) {
                    exposureControl.update();
                }
                return;
            }
        }
    }

    @Override
    public Object get() {
        // Builds a new DrawContext from the holder's context on every call.
        return new DrawContext((Context)((ContextHolder)this.target).context, new DateConverter(23), new ViewClickListener(23), 8);
    }

    @Override
    public void onEncoderError(Throwable error) {
        try {
            // Kind 9 closes an ImageProxy, kind 10 closes a Procedure, kind 12 ignores the error,
            // and other kinds log it and report a configure failure to the ImageSource.
            switch (this.kind) {
                case 9: {
                    ((ImageProxy)this.target).close();
                    break;
                }
                case 10: {
                    ((Procedure)this.target).close();
                    break;
                }
                case 13: {
                    Recorder recorder = (Recorder)this.target;
                    recorder.getClass();
                    StatusUpdater.checkState("In-progress recording shouldn't be null", false);
                    recorder.getClass();
                    throw null;
                }
                case 12: {
                    break;
                }
                default: {
                    JobUtils.logWarnThrowable("VideoEncoderSession", "VideoEncoder configuration failed.", error);
                    ((ImageSource)this.target).handleConfigureFailure();
                }
            }
        } catch (Throwable e) {
            // Any throwable from the branches, including checked ones from close(), is rethrown
            // unchanged.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public int readUnsignedShort() throws IOException {
        // readShort consumes one byte here, so the first byte becomes the high byte: 0x12 then
        // 0x34 give 0x1234.
        int n = this.readShort();
        return this.readShort() | n << 8;
    }

    @Override
    public CaptureSession getSession() {
        return (CaptureSession)this.target;
    }

    @Override
    public FileChannel getChannel2() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)this.target;
        // getStatSize returns -1 when the descriptor is not a regular file; the descriptor is
        // closed before throwing so it does not leak.
        if (parcelFileDescriptor.getStatSize() == -1L) {
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
        }
        // Closing the returned channel's stream also closes the descriptor.
        ParcelFileDescriptor.AutoCloseInputStream stream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
        return stream.getChannel();
    }

    @Override
    public int readFully(byte[] buffer, int length) throws IOException {
        int total = 0;
        int read = 0;
        // Keeps reading until length bytes arrive or the stream ends, since one read may return
        // fewer bytes.
        while (total < length) {
            read = ((InputStream)this.target).read(buffer, total, length - total);
            if (read == -1) break;
            total += read;
        }
        // A partial read returns its count; EndOfStreamException is thrown only when the stream
        // ended before any byte, while length 0 returns 0.
        if (total != 0) return total;
        if (read != -1) return total;
        throw new EndOfStreamException();
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 12 runs the pending action and falls through the empty cases 10 and 9; kind 13 logs
        // and throws AssertionError; other kinds return at once.
        switch (this.kind) {
            default: {
                return;
            }
            case 13: {
                JobUtils.logDebug("Recorder", "Encodings end successfully.");
                throw new AssertionError("Attempted to finalize in-progress recording, but no recording is in progress.");
            }
            case 12: {
                ((PendingAction)this.target).run();
            }
            case 10: 
            case 9: 
        }
    }

    @Override
    public WindowHandler createWindowHandler(BaseTabFragment baseTabFragment) {
        // The HandlerConfig comes from the kind-2 constructor or is passed in directly.
        return new DefaultWindowHandler((HandlerConfig)this.target);
    }

    @Override
    public short readShort() throws IOException {
        // Reads one byte as 0 to 255, so the short is never negative; end of stream throws instead
        // of returning -1.
        int n = ((InputStream)this.target).read();
        if (n == -1) throw new EndOfStreamException();
        return (short)n;
    }

    @Override
    public Iterator iterate(ColorHolder characterInformation, CharSequence charSequence) {
        // Passes this instance as the strategy, starting at position 0 of the text.
        return new StrategyIterator(this, characterInformation, charSequence, 0);
    }

    @Override
    public long skip(long l) throws IOException {
        InputStream stream = (InputStream)this.target;
        // A negative count skips nothing and returns 0.
        if (l < 0L) {
            return 0L;
        }
        long remaining = l;
        while (remaining > 0L) {
            long skipped = stream.skip(remaining);
            // When skip makes no progress, reading one byte tells a stalled stream from its end;
            // the loop stops only at the end, so skip(10) with 4 bytes left returns 4.
            if (skipped <= 0L) {
                if (stream.read() == -1) {
                    break;
                }
                skipped = 1L;
            }
            remaining -= skipped;
        }
        return l - remaining;
    }

    @Override
    public InsetsState applyInsets(View view, InsetsState insets) {
        InsetsImpl impl = insets.impl;
        CoordinatorLayout layout = (CoordinatorLayout)this.target;
        // Repeated identical insets skip the update and the relayout below.
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets;
            int topInset = insets.getTopInset();
            // A positive top inset turns on the status bar background; the view opts out of
            // drawing only when there is neither that nor a background.
            boolean drawBackground = topInset > 0;
            layout.mDrawStatusBarBackground = drawBackground;
            layout.setWillNotDraw(!drawBackground && layout.getBackground() == null);
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    // Reading the field makes sure ViewTags is initialized
                    WeakHashMap tagMap = ViewTags.tagMap;
                    // Stops early once a child that fits system windows and has a behavior finds
                    // the insets consumed.
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            layout.requestLayout();
        }
        return insets;
    }

    public DataStoreSerializer(int kind, Object target) {
        // kind must match target's type for the methods that branch on kind.
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFailure(Exception exception) {
        // Only a ServiceException whose result has code 24 is acted on; other exceptions or a null
        // result are ignored.
        if (!(exception instanceof ServiceException)) return;
        StatusResult result = ((ServiceException)exception).details.result;
        if (result == null) return;
        if (result.code != 24) return;
        ((com.google.android.gms.net.c_2)this.target).b.set(SystemClock.elapsedRealtime());
    }
}
