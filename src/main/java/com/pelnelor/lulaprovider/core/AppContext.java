/*
 * Application subclass that holds process-wide static state which screens read and write instead
 * of passing it between each other, and that sets up the process when it starts. onCreate fills in
 * version and device fields, builds or reads a per-installation id, creates two notification
 * channels, and starts Cronet, the network callback, analytics, Glide and Intercom; the
 * StringResolver context must be set before the string lookups that follow it. The many event
 * helpers all funnel into logEvent, which sends each event to Amplitude and a cleaned-up name to
 * Firebase through appContext, so onCreate must have run first. The lifecycle callbacks track the
 * started activity, and onTrimMemory and onActivityResumed together detect a return from the
 * background and resend device info.
 */
package com.pelnelor.lulaprovider.core;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.analytics.BaseActivity;
import app.analytics.MultiTaskRunnable;
import app.analytics.NetworkStateCallback;
import app.availability.model.Attachment;
import app.availability.model.Group;
import app.availability.model.IntercomUserConfig;
import app.availability.model.Job;
import entities.JobCollection;
import app.availability.model.KeyValue;
import app.availability.model.LocationAppliance;
import app.availability.model.PriceRange;
import app.availability.model.Section;
import app.availability.model.Settings;
import app.model.ContactInfo;
import app.model.Counts;
import app.model.JobStatusNote;
import app.model.Session;
import app.model.ProviderJobAvailabilityDateLimit;
import app.availability.model.SubmissionLimit;
import app.config.FeatureFlags;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.login.LoginActivity;
import com.pelnelor.lulaprovider.activities.login.WebViewActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;

import app.resources.StringResolver;

import app.subtitle.SessionManager;

import device.Installation;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.chromium.net.CronetEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class AppContext extends Application implements Application.ActivityLifecycleCallbacks {

    public static ArrayList pendingJobs = new ArrayList<>();
    public static ArrayList pendingItems;
    public static final ArrayList cachedItems = new ArrayList<>();
    public static ArrayList selectedItems = new ArrayList<>();
    public static ArrayList tempItems = new ArrayList<>();
    public static String currentSearch = "";
    public static ProviderJobAvailabilityDateLimit dateLimit = null;
    /** The availability just requested, handed to the success screen that lists it. */
    public static ArrayList<app.availability.model.Availability> requestedAvailabilities = new ArrayList<>();
    /** The pro's schedule that the requested availability was picked from. */
    public static app.availability.model.Collections2 availabilitySchedule;

    public static Session session;
    public static String authToken;
    public static String refreshToken;
    public static String installationId;
    public static String platform;
    public static String appVersion;
    public static String deviceModel;
    public static String osVersion;
    public static long appVersionCode;

    public static IntercomUserConfig intercomUserConfig;

    public static Job selectedJob;
    public static Job currentJob;
    /**
     * A fixed pool of four threads shared by the whole process; executorService below is the same
     * object, so work queued or a shutdown through either name affects both.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    public static Settings settings;
    public static JobStatusNote jobStatusNote;
    public static JobCollection collections;
    public static KeyValue keyValue;
    public static Section section;
    public static Group group;
    /**
     * Weak, so a tracked activity can still be garbage collected; set in onActivityStarted and
     * cleared in onActivityDestroyed only when the destroyed activity is the tracked one.
     */
    public static WeakReference currentActivity;
    /**
     * Built once in onCreate and left null if installing the provider or building the engine
     * throws; isCronetEnabled turns true only after a successful build.
     */
    public static CronetEngine cronetEngine;
    /**
     * Set at the start of onCreate; logEvent hands it to Firebase, so events logged before
     * onCreate has run have no context.
     */
    public static Context appContext;
    public static final ArrayList registeredListeners = new ArrayList<>();

    public static ContactInfo contactInfo;
    public static PriceRange priceRange;
    public static Counts counts;
    public static boolean debugEnabled = false;
    public static int countOne;
    public static int countTwo;
    public static int countThree;
    public static String currentToken = null;
    public static LocationAppliance locationAppliance;

    public static String pendingDeepLink;

    // Shared state that screens hand to each other. The names with the same meaning as a field
    // above (context, instance, executorService and the device fields) are set together with it.
    public static AppContext instance;
    public static Context context;
    /**
     * The same executor instance, not a second pool.
     */
    public static final ExecutorService executorService = executor;

    public static String osType;
    public static String deviceName;
    public static String deviceNumber;
    public static String deviceNo;
    public static String appBuildNumber;
    public static String appBuildNo;
    public static boolean isCronetEnabled;
    public static boolean networkAvailable;
    public static String socketId;

    public static String latitude;
    public static String longitude;
    public static String currentLatitude;
    public static String currentLongitude;
    public static int screenWidth;

    public static Job workingJob;
    public static Job activeJob;
    public static Job updatedJob;
    public static Job editedJob;
    public static Job tempJob;
    public static Job progressJob;
    public static Job jobInProgress;
    public static Job pendingJob;
    public static Job jobToRate;

    public static int requestsBadgeCount;
    public static int claimedBadgeCount;
    public static int openRequestCount;
    public static int claimedRequestCount;
    public static int unreadCount;
    public static int pendingCount;

    public static String supportNumber;
    public static String supportContact;
    public static String contentText;
    public static String hvacOrigin;
    public static String hvacSource;
    public static String selectedHvacUnit;

    public static Group quoteAlert;
    public static PriceRange currentPriceRange;
    public static PriceRange jobSummary;
    /**
     * Created when the class loads, so readers see a default config until something replaces it.
     */
    public static SubmissionLimit textLimitConfig = new SubmissionLimit();

    public static Session selectedSession;
    public static Session pendingQuote;
    public static Session editingQuoteTask;
    public static ArrayList<Session> scoreQuoteItems;
    public static final ArrayList<Session> removedQuoteItems = new ArrayList<>();
    public static final ArrayList<String> uploadedPhotoIds = new ArrayList<>();
    public static final ArrayList invoiceCache = new ArrayList<>();
    public static ArrayList stateList;
    public static LocationAppliance selectedAppliance;

    public static Object quoteCache;
    public static Object profileCache;
    public static Object jobCache;
    public static Object activeQuote;
    public static Object currentDialog;
    public static Object brinoDorData;
    public static ArrayList pauseReasons = new ArrayList();
    // The pause reason chosen on the reason screen, read by the pause flow screens after it.
    public static JobStatusNote pauseReasonHelper;
    public static Section additionalWorkSection;
    public static ArrayList pendingActions;
    public static Object pendingBrinoDor;

    /**
     * Keeps every non-null attachment that is not a PDF, plus PDFs whose jobMediaExtension is
     * null; null entries are dropped and a null list gives a new empty list. Example: [image, PDF
     * with an extension, null, PDF with no extension] gives [image, PDF with no extension].
     */
    public static ArrayList<Attachment> filterAttachments(ArrayList<Attachment> list) {
        if (list == null) {
            return new ArrayList<>();
        } else {
            ArrayList<Attachment> items = new ArrayList<>();
            for (Attachment attachment : list) {
                if (attachment != null && !attachment.isPdf()) {
                    items.add(attachment);
                    continue;
                }
                if (attachment != null && attachment.jobMediaExtension == null) {
                    items.add(attachment);
                }
            }
            return items;
        }
    }

    /**
     * The same as logEvent: params (may be null) and the event's name go to the analytics clients.
     */
    public static void trackEvent(Bundle params, String name) {
        logEvent(params, name);
    }

    /**
     * Like trackEvent, this and the helpers below it (b, sendEvent, log, logScreenView,
     * trackScreen, showMessage) only pass params and name on to logEvent unchanged.
     */
    public static void track(Bundle params, String name) {
        logEvent(params, name);
    }

    public static void b(Bundle params, String name) {
        logEvent(params, name);
    }

    public static void sendEvent(Bundle params, String name) {
        logEvent(params, name);
    }

    public static void log(Bundle params, String name) {
        logEvent(params, name);
    }

    public static void logScreenView(Bundle params, String name) {
        logEvent(params, name);
    }

    public static void trackScreen(Bundle params, String name) {
        logEvent(params, name);
    }

    public static void showMessage(Bundle params, String name) {
        logEvent(params, name);
    }

    /**
     * The photos of list: the same filtering as filterAttachments.
     */
    public static ArrayList<Attachment> photoList(ArrayList<Attachment> list) {
        return filterAttachments(list);
    }

    /**
     * The address of each attachment, in list order: its url, or its attachmentUrl when it has no
     * url. A null list gives an empty one.
     */
    public static ArrayList<String> imageUrls(ArrayList<Attachment> list) {
        ArrayList<String> urls = new ArrayList<>();
        if (list != null) {
            for (Attachment attachment : list) {
                // Entries must not be null: fields are read straight off each attachment, unlike
                // filterAttachments, which skips nulls.
                urls.add(attachment.url != null ? attachment.url : attachment.attachmentUrl);
            }
        }
        return urls;
    }

    public static ArrayList<String> getImageUrls(ArrayList<Attachment> list) {
        return imageUrls(list);
    }

    public static ArrayList<String> toUrlList(ArrayList<Attachment> list) {
        return imageUrls(list);
    }

    /**
     * True once the splash screen has been shown in this process.
     */
    public boolean isLoaded() {
        // Reads a static flag, so every AppContext instance gives the same answer.
        return FeatureFlags.enabled;
    }

    /**
     * Copies each Bundle entry into a JSONObject for Amplitude; a value JSONObject rejects is
     * printed and skipped while the other keys still go through. Firebase gets the original
     * Bundle, not the JSON, under a rewritten name. Example: "Job #5 & Done!" becomes "Job NO_5
     * AND Done!", then "Job_NO_5_AND_Done_", and with the trailing underscore removed,
     * "Job_NO_5_AND_Done".
     */
    public static void logEvent(Bundle params, String name) {
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    jsonObject.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        com.amplitude.api.AmplitudeClient amplitudeClient = com.amplitude.api.Amplitude.getInstance();
        // One timestamp, taken before sending, is the event time Amplitude receives.
        long timestamp = System.currentTimeMillis();
        boolean validEvent;
        // An empty name is logged as an error and not sent to Amplitude, but the Firebase half
        // below still runs.
        if (android.text.TextUtils.isEmpty(name)) {
            Log.e("od.h", "Argument eventType cannot be null or blank in logEvent()");
            validEvent = false;
        } else {
            validEvent = true; // logEvent checks the client's context and key itself
        }
        if (validEvent) {
            amplitudeClient.logEvent(name, jsonObject, null, timestamp, false);
        }

        // Firebase event names are limited in length and to alphanumerics and underscores
        int MAX_LENGTH = 40;
        String newName = name;
        // A name over 40 characters keeps its first 37 and gains "..", 39 in all; the dots then
        // turn into underscores that are collapsed and trimmed, so 50 letters end up as their
        // first 37.
        if (name.length() > MAX_LENGTH) {
            newName = name.substring(0, MAX_LENGTH - 3) + "..";
        }
        newName = newName.replaceAll("#", "NO_");
        newName = newName.replaceAll("&", "AND");
        Pattern pattern = Pattern.compile("[^0-9a-zA-Z]");
        newName = pattern.matcher(newName).replaceAll("_");
        // Runs of underscores shrink longest pattern first, e.g. "a__b" becomes "a_b" and
        // "a_____b" becomes "a__b" after the first pass and "a_b" after the last.
        newName = newName.replaceAll("____", "_");
        newName = newName.replaceAll("___", "_");
        newName = newName.replaceAll("__", "_");

        if (newName.endsWith("_")) {
            newName = newName.substring(0, newName.length() - 1);
        }
        FirebaseAnalytics.getInstance(appContext).logEvent(newName, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since logEvent, and the static aliases assigned just after,
        // depend on it.
        appContext = getApplicationContext();
        instance = this;
        context = appContext;
        PackageInfo pInfo = null;
        try {
            // If the package lookup fails, appVersion and platform stay null and the device block
            // below is skipped; the aliases further down then copy nulls, and appBuildNumber
            // becomes "0" from the default version code.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
            appVersionCode = pInfo.getLongVersionCode();
            platform = "android";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pInfo != null) {
            osVersion = Build.VERSION.RELEASE;
            // Id generated once per installation and kept in the app's files dir
            String id;
            // Locking on Installation.class and checking the cached id means the file is read at
            // most once per process, even if another thread reaches this block at the same time.
            synchronized (Installation.class) {
                if (Installation.cachedId == null) {
                    File installationFile = new File(getFilesDir(), "INSTALLATION");
                    try {
                        // An existing file is never overwritten, so the random UUID written on
                        // first launch stays the id until the app's files dir is cleared; any I/O
                        // failure becomes a RuntimeException that stops startup.
                        if (!installationFile.exists()) {
                            FileOutputStream out = new FileOutputStream(installationFile);
                            out.write(UUID.randomUUID().toString().getBytes());
                            out.close();
                        }
                        Installation.cachedId = Installation.readInstallationFile(installationFile);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                id = Installation.cachedId;
            }
            installationId = id;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // The comparison ignores case, so manufacturer "Acme" with model "acme X1" keeps "acme
            // X1", while model "X1" becomes "Acme X1".
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                deviceModel = model;
            } else {
                deviceModel = manufacturer + " " + model;
            }
        }
        // Copied after the device block, so the aliases hold whatever that block set, including
        // null when it was skipped.
        osType = platform;
        deviceName = deviceModel;
        deviceNumber = installationId;
        deviceNo = installationId;
        appBuildNumber = String.valueOf(appVersionCode);
        appBuildNo = appBuildNumber;

        // From here on the lifecycle methods below run for every activity in the process.
        registerActivityLifecycleCallbacks(this);

        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = "notification_default_channel";
        String channelName = "Provider Notifications";
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(channelName);
        notificationChannel.enableLights(true);
        notificationChannel.setShowBadge(false);
        notificationChannel.setLightColor(Color.GREEN);
        // Creating a channel with an id that already exists leaves the user's settings for it in
        // place; only its name and description can change.
        notificationManager.createNotificationChannel(notificationChannel);

        // The sound and audio attributes apply only to the new-jobs channel; the default channel
        // above keeps the system sound.
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.send_sound);
        AudioAttributes att = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();


        String NOTIFICATION_CHANNEL_NEW_USER_ID = "notification_new_user_channel";
        String channelNameJobs = "Provider Notifications New Jobs";
        NotificationChannel notificationChannelB = new NotificationChannel(NOTIFICATION_CHANNEL_NEW_USER_ID, channelNameJobs, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannelB.setDescription(channelName);
        notificationChannelB.enableLights(true);
        notificationChannelB.setSound(soundUri, att);
        notificationChannelB.setShowBadge(false);
        notificationChannelB.setLightColor(Color.GREEN);
        notificationManager.createNotificationChannel(notificationChannelB);

        // Must come before the getString calls below for the contact info and Intercom keys, which
        // resolve through this context.
        StringResolver.getInstance().contextRef = new WeakReference<>(this);

        // The null check keeps the engine to one build per process; if the provider cannot be
        // installed, the exception is printed and requests go without Cronet.
        if (cronetEngine == null) {
            try {
                com.google.android.gms.net.CronetProviderInstaller.installProvider(this);
                cronetEngine = new CronetEngine.Builder(this).build();
                isCronetEnabled = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkStateCallback networkStateCallback = new NetworkStateCallback();
        // The callback is registered against the default network and stays registered for as long
        // as the process runs.
        connectivityManager.registerDefaultNetworkCallback(networkStateCallback);

        // Default values that apply until something replaces counts.
        counts = new Counts();
        counts.minValue = 20;
        counts.maxValue = 30;
        counts.normalLimit = 20;
        counts.urgentLimit = 30;

        String localizedString = StringResolver.getInstance().getString(R.string.appliance_store_description);
        String localizedStringTwo = StringResolver.getInstance().getString(R.string.appliance_store_description_two);
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.name = localizedString;
        contactInfo.phone = localizedStringTwo;
        contactInfo.email = "https://storefront.example/appliances";
        contactInfo.address = "https://webinar.example/ref/provider";
        // The local variable shadows the static field, so the class name is needed to store it.
        AppContext.contactInfo = contactInfo;

        com.amplitude.api.AmplitudeClient client = com.amplitude.api.Amplitude.getInstance();
        // The client's setup happens while holding its lock, and foreground tracking is turned on
        // only after that.
        synchronized (client) {
            client.initialize(this, null); // no key in the code: the client logs that and stays off
        }
        // Foreground tracking is registered only once
        client.enableForegroundTracking(this);

        Glide glide = Glide.get(this);
        // Drops Glide's in-memory image cache at each process start.
        glide.clearMemory();

        // Runs on its own thread so onCreate returns without waiting for it.
        Thread thread = new Thread(new MultiTaskRunnable(0));
        thread.start();

        // Key and app id come from string resources through StringResolver, which is why its
        // context is set earlier.
        Intercom.initialize(this, StringResolver.getInstance().getString(R.string.intercomm_api_key), StringResolver.getInstance().getString(R.string.intercomm_app_id));

        File cacheDir = this.getCacheDir();
        File downloadsDir = new File(cacheDir, "downloads");
        // Anything in the cache's downloads folder is deleted at each start, so files there last
        // only for one process run.
        if (downloadsDir.exists()) {
            kotlin.io.FilesKt.deleteRecursively(downloadsDir);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        String name = activity.getClass().toString();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String name = activity.getClass().toString();
        // Updated on every start, so it names the most recently started activity;
        // onActivityResumed relies on this having run first.
        currentActivity = new WeakReference(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // backgrounded is set by onTrimMemory when the UI is hidden; clearing it here makes the
        // block run once per return to the foreground rather than on every resume.
        if (backgrounded) {
            backgrounded = false;
            if (currentActivity != null && currentActivity.get() != null) {
                if (!((Activity) currentActivity.get()).getClass().equals(SplashScreenActivity.class) || !((Activity) currentActivity.get()).getClass().equals(LoginActivity.class) || !((Activity) currentActivity.get()).getClass().equals(WebViewActivity.class)) {
                    // Only BaseActivity screens can send device info and load Intercom details.
                    if (currentActivity.get() instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) currentActivity.get();
                        baseActivity.sendDeviceInfo();
                        String authToken = SessionManager.getInstance().getLoginToken(appContext);
                        SharedPreferences p = this.getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE);
                        Long lastApiCall = p.getLong("preference_last_api_call_time", 0);
                        Long currentLong = System.currentTimeMillis();
                        // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day; with no stored time the
                        // default 0 makes the gap large, so details load as soon as a non-empty
                        // login token exists. The stored time is read here but not written.
                        if (currentLong - lastApiCall >= (1000 * 60 * 60 * 24) && authToken != null && !authToken.isEmpty()) {
                            baseActivity.loadIntercomDetails(false, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String name = activity.getClass().toString();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String name = activity.getClass().toString();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String name = activity.getClass().toString();
        // Clears the reference only when the destroyed activity is the tracked BaseActivity, so
        // destroying an older screen after a newer one started leaves the newer one tracked.
        if (currentActivity != null && currentActivity.get() != null) {
            try {
                if (currentActivity.get() instanceof BaseActivity && ((BaseActivity) currentActivity.get()).equals(activity))
                    currentActivity = null;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Instance fields: backgrounded is set in onTrimMemory and cleared in onActivityResumed.
     */
    boolean backgrounded;
    boolean started = false;

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The system sends TRIM_MEMORY_UI_HIDDEN when all of the app's UI leaves view; other trim
        // levels do not mark the app as backgrounded.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            backgrounded = true;
        }
    }


}
