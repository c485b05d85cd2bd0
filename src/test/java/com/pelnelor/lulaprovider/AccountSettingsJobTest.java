package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Account settings: More > Settings > Account Settings shows the account; an update is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AccountSettingsJobTest {
    @Test
    public void showsAndUpdatesTheAccount() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            home.tabHost.setCurrentTab(4);
            StubApi.waitFor(() -> home.findViewById(R.id.id_settings_item_layout) != null);
            SettingsActivity settings = StubApi.open(home, R.id.id_settings_item_layout);
            AccountSettingsActivity account = StubApi.open(settings, R.id.id_acc_settings_text);
            List<String> shown = Arrays.asList("Dana", "Reyes", "pro@provider.example", "5125550142",
                    "Reyes Appliance Repair", "118 Elm Street", "Austin", "Texas", "78701");
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(account).containsAll(shown));
            assertTrue(ScreenPrinter.visibleTexts(account).toString(), ScreenPrinter.visibleTexts(account).containsAll(shown));

            account.companyText.setText("Reyes Repair Co");
            account.findViewById(R.id.id_update_btn).performClick();
            StubApi.waitFor(() -> StubApi.dialogMessage() != null);
            assertEquals("Profile updated.", StubApi.dialogMessage());
            AccountSettingsActivity reopened = StubApi.open(settings, R.id.id_acc_settings_text);
            assertTrue(ScreenPrinter.visibleTexts(reopened).toString(),
                    ScreenPrinter.visibleTexts(reopened).contains("Reyes Repair Co"));
        }
    }
}
