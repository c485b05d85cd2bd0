package com.pelnelor.lulaprovider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.database.room.database.LulaProsDataBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.config.FeatureFlags;
import app.subtitle.SessionManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the provider API stand-in (stubs/api/ProviderApiStub.java) on a free loopback
 * port in its own process, with fresh state from stubs/api/provider-data.json, and points the
 * app's setting lulaprovider.api.base at it.
 */
public final class StubApi implements AutoCloseable {
    private final Process process;
    public final int port;
    /** The lines that the stand-in has printed on its console. */
    public final java.util.List<String> printed = new java.util.concurrent.CopyOnWriteArrayList<>();

    public StubApi() throws IOException, InterruptedException {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/api/ProviderApiStub.java", String.valueOf(port),
                "stubs/api/provider-data.json").inheritIO().redirectOutput(ProcessBuilder.Redirect.PIPE).start();
        // Its console is echoed and kept (the phone verification code is printed there).
        Thread echo = new Thread(() -> new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream()))
                .lines().forEach(line -> { printed.add(line); System.out.println(line); }));
        echo.setDaemon(true);
        echo.start();
        long deadline = System.currentTimeMillis() + 120000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                    throw new IOException("the API stand-in did not start");
                }
                Thread.sleep(100);
            }
        }
        System.setProperty("lulaprovider.api.base", "http://127.0.0.1:" + port + "/");
    }

    /**
     * Signs the stand-in's account in and stores the session as a successful login does (the token
     * as ApiCallTask stores it, the rest through SessionManager.saveLogin), for jobs that start
     * signed in. Returns the token.
     */
    public String signIn(Context context) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/pros-api/v1/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"email\":\"pro@provider.example\",\"password\":\"stand-in-pass\"}".getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String token = body.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        context.getSharedPreferences("lula_provider_preference", 0).edit()
                .putString("preference_login_token", token).commit();
        SessionManager.getInstance().saveLogin(context, "pro@provider.example", 501L, "");
        return token;
    }

    /** The stand-in's answer to a GET of path (under pros-api/v1) for the signed-in account. */
    public String get(Context context, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/pros-api/v1" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + context.getSharedPreferences("lula_provider_preference", 0)
                .getString("preference_login_token", ""));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Does what Android does for the app's process and Robolectric leaves out: starts the
     * manifest's content providers (Firebase's init provider, androidx.startup's with WorkManager,
     * ...) and answers bindService for the app's own services with the service's binder.
     * A WorkManager started by an earlier test is replaced by a new one.
     */
    @SuppressWarnings("unchecked")
    public static void startProcess(Context context) throws Exception {
        // A new process shows no screen yet and has not loaded the app's state; static fields
        // outlive a test here, so they are set back.
        AppContext.currentActivity = null;
        AppContext.selectedJob = null;
        AppContext.currentJob = null;
        FeatureFlags.enabled = false;
        // Its database (upload rows, messages) is made anew in this test's data folder: an earlier
        // test's unfinished uploads would make Log Out warn of them.
        LulaProsDataBase.instance = null;
        // The file provider's roots, kept from the first use, lie in this test's own data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        boolean earlierWorkManager = WorkManager.isInitialized();
        // The app runs in the process named after it, where WorkManager runs the app's work.
        ShadowApplication.setProcessName(context.getApplicationInfo().processName = context.getPackageName());
        app.api.QuoteConfig.DEFAULTS.sortOptions = null;
        PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
        for (ProviderInfo info : pkg.providers) {
            if (!info.name.equals(InitializationProvider.class.getName()) || !WorkManager.isInitialized()) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        }
        if (earlierWorkManager) {
            // It works on the earlier test's files: this process starts its own.
            Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            workManager.setAccessible(true);
            workManager.set(null, null);
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
        for (ServiceInfo info : pkg.services) {
            if (info.name.startsWith(context.getPackageName() + ".")) {
                Intent intent = new Intent().setClassName(context, info.name);
                Service service = Robolectric.buildService((Class<Service>) Class.forName(info.name), intent).create().get();
                shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                        intent, intent.getComponent(), service.onBind(intent));
            }
        }
        // The system tells a default-network callback at once that the network is up.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // ... and that it reaches the internet.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
    }

    /**
     * Starts the program signed in, as the host does: the process, then the launcher
     * (SplashScreenActivity), which loads the profile and moves on to home. Returns home once it
     * shows its tabs.
     */
    public HomeActivity startSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startProcess(app);
        signIn(app);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] home = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
                home[0] = next;
            }
            return home[0] != null;
        });
        if (home[0] == null) {
            throw new AssertionError("the splash screen did not move on to home");
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
        waitFor(() -> activity.tabHost.getCurrentTabTag() != null);
        return activity;
    }

    /** Taps the view viewId of from and returns the app's screen that the tap starts, set up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        shadowOf(from.getApplication()).clearNextStartedActivities();
        from.findViewById(viewId).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(from.getPackageName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        if (next[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        Class<T> screen = (Class<T>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** The message of the dialog shown last, while it shows; else null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Runs the main looper (advancing its clock) while the app's requests run, until done (~10 s). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Lets what the app's background work still posts to the main thread run in this test, with
     * the stand-in still answering, until the looper stays idle (~0.3 s, at most 5 s): else it runs
     * in the next test's set-up, where Robolectric has no activity thread yet.
     */
    @Override
    public void close() {
        for (int quiet = 0, i = 0; quiet < 3 && i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
        System.clearProperty("lulaprovider.api.base");
        process.destroy();
    }
}
