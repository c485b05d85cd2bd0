package app.review;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.media3.AppPopupWindow;

/**
 * Buttons of the app review prompt: 0 is "not now" and only closes, 1 is "rate us" and opens the
 * app's store page when a store app can take the link.
 */
public final class AppReviewClickListener implements View.OnClickListener {
    public final AppPopupWindow owner;
    public final int button;

    public AppReviewClickListener(AppPopupWindow owner, int button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
        if (button != 1) {
            return;
        }
        Context context = owner.contentView.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
