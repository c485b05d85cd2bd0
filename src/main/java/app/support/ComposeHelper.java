/*
 * Puts Compose content on an activity. If the first child of the content frame is already a
 * ComposeView, its content is replaced in place. Otherwise a new ComposeView is created, owners
 * are attached to the decor view where missing, and the view is set as the content view.
 */
package app.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.z0_2;

import app.chat.ui.ChatComposables;

import app.analytics.BaseActivity;

import app.compose.runtime.ComposableLambda;

public abstract class ComposeHelper
{

    /**
     * -2 is WRAP_CONTENT, so the view wraps its content in both width and height.
     */
    public static final ViewGroup.LayoutParams wrapLayoutParams = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(BaseActivity activity, ComposableLambda content)
    {
        View firstChild = ((ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existing = null;
        if ((firstChild instanceof ComposeView)) existing = (ComposeView)firstChild;
        // Reusing the view avoids a second setContentView and keeps the view in the hierarchy.
        if (existing != null)
        {
            existing.setParentCompositionContext(null);
            existing.setContent(content);
            return;
        }
        ComposeView view = new ComposeView(activity);
        view.setParentCompositionContext(null);
        view.setContent(content);
        View root = activity.getWindow().getDecorView();
        // Each lookup on the decor view is filled with the activity only when it returns null, so
        // any owner already attached is kept.
        if (z0_2.d(root) == null) z0_2.i(root, activity);
        if (z0_2.e(root) == null) z0_2.j(root, activity);
        if (ChatComposables.findSavedStateRegistryOwner(root) == null)
            ChatComposables.setSavedStateRegistryOwner(root, activity);
        activity.setContentView(view, ComposeHelper.wrapLayoutParams);
    }
}
