package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.pusher.DebouncedClickListener;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.login.LoginActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotoPreviewActivity;
import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.FleetUsersListActivity;
import com.pelnelor.lulaprovider.activities.profile.SettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.VerifyPhoneNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Account settings: More > Settings > Account Settings shows the account; updates and a verified phone are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AccountSettingsJobTest {
    private static SettingsActivity settings(StubApi api) throws Exception {
        HomeActivity home = api.startSignedIn();
        home.tabHost.setCurrentTab(4);
        StubApi.waitFor(() -> home.findViewById(R.id.id_settings_item_layout) != null);
        return StubApi.open(home, R.id.id_settings_item_layout);
    }

    @Test
    public void showsAndUpdatesTheAccount() throws Exception {
        try (StubApi api = new StubApi()) {
            SettingsActivity settings = settings(api);
            AccountSettingsActivity account = StubApi.open(settings, R.id.id_acc_settings_text);
            List<String> shown = Arrays.asList("Dana", "Reyes", "pro@provider.example", "5125550142",
                    "Reyes Appliance Repair", "118 Elm Street", "Austin", "Texas", "78701");
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(account).containsAll(shown));
            assertTrue(ScreenPrinter.visibleTexts(account).toString(), ScreenPrinter.visibleTexts(account).containsAll(shown));

            account.firstNameText.setText("Danielle");
            account.companyText.setText("Reyes Repair Co");
            account.findViewById(R.id.id_update_btn).performClick();
            StubApi.waitFor(() -> StubApi.dialogMessage() != null);
            assertEquals("Profile updated.", StubApi.dialogMessage());
            AccountSettingsActivity reopened = StubApi.open(settings, R.id.id_acc_settings_text);
            assertTrue(ScreenPrinter.visibleTexts(reopened).toString(),
                    ScreenPrinter.visibleTexts(reopened).containsAll(Arrays.asList("Danielle", "Reyes Repair Co")));
        }
    }

    @Test
    public void verifiesANewPhone() throws Exception {
        try (StubApi api = new StubApi()) {
            SettingsActivity settings = settings(api);
            AccountSettingsActivity account = StubApi.open(settings, R.id.id_acc_settings_text);
            account.phoneText.setText("5125550199");
            JobSteps.click(account, "Verify");
            StubApi.waitFor(() -> StubApi.dialogMessage() != null);
            JobSteps.confirmDialog();
            Intent started = JobSteps.nextScreen(account);
            VerifyPhoneNumberActivity verify = JobSteps.open(VerifyPhoneNumberActivity.class, new Intent(started));
            StubApi.waitFor(() -> api.printed.stream().anyMatch(l -> l.startsWith("verification code for 5125550199")));
            String printed = api.printed.stream().filter(l -> l.startsWith("verification code for")).reduce((a, b) -> b).get();
            verify.otpEdit.setText(printed.substring(printed.lastIndexOf(' ') + 1));
            verify.findViewById(R.id.id_verify_phone_submit_view).performClick();
            StubApi.waitFor(verify::isFinishing);
            JobSteps.returnResult(account, started, verify);
            assertEquals("5125550199", account.phoneText.getText().toString().replaceAll("\\D", ""));
            assertEquals("Reyes Appliance Repair", account.companyText.getText().toString());
            assertEquals(View.VISIBLE, account.phoneVerifiedImage.getVisibility());
            // Update sends the phone as shown, "(512) 555-0199": it stays verified.
            account.findViewById(R.id.id_update_btn).performClick();
            StubApi.waitFor(() -> "Profile updated.".equals(StubApi.dialogMessage()));
            AccountSettingsActivity reopened = StubApi.open(settings, R.id.id_acc_settings_text);
            assertTrue(JobSteps.waitFor(() -> reopened.phoneVerifiedImage.getVisibility() == View.VISIBLE));
        }
    }

    @Test
    public void deactivatesTheAccount() throws Exception {
        try (StubApi api = new StubApi()) {
            SettingsActivity settings = settings(api);
            assertTrue(JobSteps.shows(settings, "Version 1.0.154 (154)"));
            settings.findViewById(R.id.id_deactivate_layout).performClick();
            JobSteps.click(settings, "Yes");
            JobSteps.confirmDialog();
            StubApi.waitFor(settings::isFinishing);
            assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void listsAndTogglesAFleetUser() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            home.tabHost.setCurrentTab(4);
            StubApi.waitFor(() -> home.findViewById(R.id.id_fleet_users_item_layout) != null);
            FleetUsersListActivity fleet = StubApi.open(home, R.id.id_fleet_users_item_layout);
            assertTrue(JobSteps.shows(fleet, "Sam"));
            int activeColor = nameColor(fleet);
            JobSteps.click(fleet, "Sam");
            StubApi.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DebouncedClickListener.DEBOUNCE_INTERVAL_MS)); // a later tap: the profile items ignore a double tap
            FleetUsersListActivity reopened = StubApi.open(home, R.id.id_fleet_users_item_layout);
            assertTrue(JobSteps.shows(reopened, "Sam"));
            View row = ((androidx.recyclerview.widget.RecyclerView) reopened.findViewById(R.id.id_recyclerview)).getChildAt(0);
            assertFalse("Sam is set inactive", row.isSelected());
            assertNotEquals("Sam looks as when active", activeColor, nameColor(reopened));
        }
    }

    /** The text colour of the first fleet user's name. */
    private static int nameColor(FleetUsersListActivity fleet) {
        View row = ((androidx.recyclerview.widget.RecyclerView) fleet.findViewById(R.id.id_recyclerview)).getChildAt(0);
        return ((android.widget.TextView) row.findViewById(R.id.id_item_name_text)).getCurrentTextColor();
    }

    @Test
    public void opensTheProfilePhoto() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            home.tabHost.setCurrentTab(4);
            StubApi.waitFor(() -> home.findViewById(R.id.id_profile_image) != null);
            PhotoPreviewActivity preview = StubApi.open(home, R.id.id_profile_image);
            assertTrue(preview.findViewById(R.id.id_preview_image).isShown());
        }
    }
}
