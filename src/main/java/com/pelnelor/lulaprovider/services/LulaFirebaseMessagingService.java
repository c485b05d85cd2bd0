/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Intercom pushes go to the Intercom
 * client and stop there. Other data messages are parsed into local variables, update the shared
 * badge count, and may send local broadcasts to open screens. If the app is in the foreground and
 * the type is one of four dialog types, a local broadcast takes the place of a system
 * notification. Otherwise a notification is posted, and tapping it opens HomeActivity or
 * SplashScreenActivity with the parsed values as extras. A message with an empty data map produces
 * nothing.
 */
package com.pelnelor.lulaprovider.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.resources.StringResolver;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Objects;


public class LulaFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * One client serves both push handling and token forwarding for the life of the service.
     */
    public final IntercomPushClient intercomPushClient = new IntercomPushClient();

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();

        if (remoteMessage.getData().size() > 0) {
            Objects.toString(remoteMessage.getData());
            // Checked before any field is read, so an Intercom payload never reaches the parsing
            // or notification code below.
            if (intercomPushClient.isIntercomPush(remoteMessage.getData())) {
                intercomPushClient.handlePush(getApplication(), remoteMessage.getData());
                return;
            }

            String title = (String) remoteMessage.getData().get("title");
            String message = (String) remoteMessage.getData().get("message");
            String type = Objects.toString(remoteMessage.getData().get("type"), "");
            String status = (String) remoteMessage.getData().get("status");
            String channel = (String) remoteMessage.getData().get("sound");
            String isTripFeeApplicable = (String) remoteMessage.getData().get("is_trip_fee_applicable");

            // Only the exact strings "1" or "true" set the fee flag; "TRUE", "0", an empty string
            // or a missing key leave it false.
            boolean tripFeeApplicable = false;
            if (isTripFeeApplicable != null && !isTripFeeApplicable.isEmpty()) {
                if (isTripFeeApplicable.equals("1") || isTripFeeApplicable.equals("true")) {
                    tripFeeApplicable = true;
                }
            }

            // These extras stay null unless the type matches one of the three cases below, and the
            // same three cases decide which of them are copied into the launch intent.
            String custom_title = null,custom_message = null,notification_uuid = null;
            String web_view_url = null;
         // A missing type is read as an empty string.
         if (type.equals("global")) {
             custom_title = (String) remoteMessage.getData().get("custom_title");
             custom_message = (String) remoteMessage.getData().get("custom_message");
             notification_uuid = (String) remoteMessage.getData().get("notification_uuid");
         } else if(type.equals("global_web_view")){
             custom_title = (String) remoteMessage.getData().get("custom_title");
             web_view_url = (String) remoteMessage.getData().get("web_view_url");
             notification_uuid = (String) remoteMessage.getData().get("notification_uuid");
         } else if(type.equals("appliance_store")){
             notification_uuid = (String) remoteMessage.getData().get("notification_uuid");
         }

            // A notification payload, when present, overrides the title, message and sound name
            // taken from the data map.
            if (remoteMessage.getNotification() != null) {
                title = remoteMessage.getNotification().getTitle();
                message = remoteMessage.getNotification().getBody();
                channel = remoteMessage.getNotification().getSound();

                String body = remoteMessage.getNotification().getBody();
                String sound = remoteMessage.getNotification().getSound();
                String color = remoteMessage.getNotification().getColor();
            }

            // test_id stays -1 when the data map has no id key; notification_id defaults to an
            // empty string and notification to null.
            long test_id = -1;
            String notification_id = "";
            String notification = null;
            if (remoteMessage.getData().get("id")  != null) {
                String id1 = (String) remoteMessage.getData().get("id");
                test_id = Long.parseLong(id1);
            }
            if (remoteMessage.getData().get("notification_id")  != null) {
                notification_id = (String) remoteMessage.getData().get("notification_id");
            }
            if ((remoteMessage.getData().get("notification")) != null) {
                notification = (String) remoteMessage.getData().get("notification");
            }

            // Errors here are logged and do not stop the notification path below. Because badge
            // parsing and the job broadcast share one try, a non-numeric badge also skips the
            // broadcast.
            try {
            if ((remoteMessage.getData().get("badge"))!= null) {
                int badgeCount = Integer.parseInt((String) remoteMessage.getData().get("badge"));
                if (AppContext.settings != null){
                    // The badge count is stored only once settings has been loaded.
                    AppContext.settings.sortOrder = badgeCount;
                }
            }
            // Job updates are broadcast in-app only while the tracked current activity is a
            // HomeActivity; nothing returns here, so a notification is still posted for type job.
            if (type.equals("job") && AppContext.currentActivity != null && AppContext.currentActivity.get()!=null) {
                if(AppContext.currentActivity.get() instanceof HomeActivity && AppContext.settings != null) {
                    Intent updateIntent = new Intent("notification_receiver_action");
                    updateIntent.putExtra("intent_job_id", test_id);
                    updateIntent.putExtra("status",status);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For onsite-quote-approved the child job id replaces the id, e.g. id "12" with
            // child_job_id "34" puts 34 into both the dialog broadcast and the launch intent.
            long job_id = test_id;
            if (type.equals("onsite-quote-approved")) {
                if ((remoteMessage.getData().get("child_job_id") != null)) {
                    String tt = (String) remoteMessage.getData().get("child_job_id");
                    job_id = Long.parseLong(tt);
                }
            }

            // Foreground means a running process named after the package with
            // IMPORTANCE_FOREGROUND. A security or runtime error is logged and leaves the flag
            // false, and an empty type skips the check entirely.
            boolean isAppRunning = false;
            if (!type.isEmpty()) {
                WeakReference<Context> weakReference = new WeakReference<>(getApplicationContext());
                try {
                    if (weakReference.get() != null) {
                        ActivityManager am = (ActivityManager) weakReference.get().getSystemService(Context.ACTIVITY_SERVICE);
                        if (am != null) {
                            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                            if (runningProcesses != null) {
                                final String PackageName = weakReference.get().getPackageName();
                                for (ActivityManager.RunningAppProcessInfo appProcess : runningProcesses) {
                                    if (appProcess != null) {
                                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && PackageName.equals(appProcess.processName)) {
                                            isAppRunning = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (SecurityException e) {
                    Log.e("isAppInForeground", "SecurityException while checking foreground status", e);
                } catch (RuntimeException e) {
                    Log.e("isAppInForeground", "RuntimeException while checking foreground status", e);
                }
                // For these four types a foreground app gets a local broadcast to show a dialog,
                // and no system notification is posted.
                if (isAppRunning) {
                    if (type.equals("need-more-time-requested") || type.equals("nte-increase-request-approved")
                            || type.equals("onsite-quote-approved") || type.equals("onsite-quote-rejected")) {
                        Intent updateIntent = new Intent("intent_notification_dialog");
                        updateIntent.putExtra("intent_job_id", job_id);
                        updateIntent.putExtra("type", type);
                        updateIntent.putExtra("notification", notification);
                        updateIntent.putExtra("nte_trip_fee_applicable",tripFeeApplicable);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
                        return;
                    }
                }
            }

            Intent intent;
            // A live tracked activity sends the tap to HomeActivity; otherwise the app starts from
            // the splash screen.
            if (AppContext.currentActivity != null && AppContext.currentActivity.get() != null) {
                intent = new Intent(this, HomeActivity.class);
            } else {
                intent = new Intent(this, SplashScreenActivity.class);
            }

            // A unique action makes each intent differ under Intent.filterEquals, so
            // PendingIntent.getActivity does not hand back an earlier pending intent carrying old
            // extras.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            intent.putExtra("push_extra_boolean", true);
            intent.putExtra("id", String.valueOf(job_id));
            intent.putExtra("type", type);
            intent.putExtra("notification_id", notification_id);
            intent.putExtra("status", status);
            intent.putExtra("notification", notification);
            if (type.equals("global")) {
                intent.putExtra("custom_title", custom_title);
                intent.putExtra("custom_message", custom_message);
                intent.putExtra("notification_uuid", notification_uuid);
            } else if (type.equals("global_web_view")) {
                intent.putExtra("custom_title", custom_title);
                intent.putExtra("web_view_url", web_view_url);
                intent.putExtra("notification_uuid", notification_uuid);
            } else if (type.equals("appliance_store")) {
                intent.putExtra("notification_uuid", notification_uuid);
            }

            // NEW_TASK is required to start an activity from a service context; CLEAR_TOP reuses
            // an existing instance of the target by clearing the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request code is the current time in seconds cast to int; FLAG_ONE_SHOT lets
                // the pending intent fire once, and FLAG_IMMUTABLE stops other apps from filling
                // in the intent.
                pendingIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis() / 1000), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis() / 1000), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }

            NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String chanel = "";
            // The sound name picks the channel: any value containing provider_user_new_job uses
            // notification_new_user_channel, and anything else, null included, uses the default
            // channel. On Android 8 and later the channel's own settings decide the sound.
            if (channel != null && channel.contains("provider_user_new_job")) {
                chanel = "notification_new_user_channel";
            } else {
                chanel = "notification_default_channel";
            }

            Uri alarmSound = Uri.parse("android.resource://" + getPackageName() + "/2131820552");

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,chanel);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setColor(StringResolver.getInstance().getColor(R.color.colorAccent));
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingIntent);
            // 0 is the default priority, which matters only on versions without notification
            // channels.
            mBuilder.setPriority(0);
            if (channel != null && channel.contains("provider_user_new_job")) {
                // setSound gives the notification this sound with stream type -1 and the
                // attributes content type 4 (sonification) and usage 5 (notification).
                mBuilder.setSound(alarmSound);

            }
            // The id is the current time in seconds kept within int range, so two notifications
            // posted in the same second share an id and the second replaces the first.
            int mNotificationId = (int) ((new Date().getTime()/1000) % Integer.MAX_VALUE);

            if (mgr != null) {
                mgr.notify(mNotificationId, mBuilder.build());
            }

        }
    }

    /**
     * Each refreshed registration token is forwarded to Intercom; this service keeps no copy of
     * it.
     */
    @Override
    public final void onNewToken(String token) {
        intercomPushClient.sendTokenToIntercom(getApplication(), token);
    }
}
