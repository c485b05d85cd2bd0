package app.support;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Sets a Compose screen as an activity's whole content.
 */
public final class ComposeHost {

    private ComposeHost() {
    }

    public static void setContent(ComponentActivity activity, Function2<Composer, Integer, Unit> content) {
        // No parent composition: the screen's composition is the root of the activity's window.
        ComponentActivityKt.setContent(activity, null, content);
    }
}
