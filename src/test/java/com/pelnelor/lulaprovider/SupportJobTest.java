package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.login.WebViewActivity;
import com.pelnelor.lulaprovider.activities.profile.ProviderSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Provider support: More > Support shows the support number; Privacy Policy opens the policy. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobTest {
    @Test
    public void supportNumberAndPolicy() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = api.startSignedIn();
            home.tabHost.setCurrentTab(4);
            StubApi.waitFor(() -> home.findViewById(R.id.id_support_item_layout) != null);
            ProviderSupportActivity support = StubApi.open(home, R.id.id_support_item_layout);
            StubApi.waitFor(() -> ScreenPrinter.visibleTexts(support).contains("(800) 555-0100"));
            assertTrue(ScreenPrinter.visibleTexts(support).toString(),
                    ScreenPrinter.visibleTexts(support).contains("(800) 555-0100"));

            StubApi.waitFor(() -> !support.supportViewModel.privacyPolicyUrl.isEmpty());
            support.findViewById(R.id.id_support_privacy_text).performClick();
            Intent policy = shadowOf(support).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
            assertEquals("We keep your data only to run your jobs.",
                    policy.getStringExtra("intent_web_load_static_content"));
        }
    }
}
