package app.analytics;

import android.os.Build;

/**
 * Library-only kind cut unchanged out of MultiTaskRunnable.run; this file is not built. Kind 2
 * repeats Compose UI's AndroidComposeView refresh of the show-layout-bounds debug flag over all
 * compose views; the served library does this.
 */
final class MultiTaskRunnableLibraryCases implements Runnable {
    public final int kind;

    MultiTaskRunnableLibraryCases(int kind) {
        this.kind = kind;
    }

    public final void run() {
        switch (this.kind) {
            case 2: {
                r1.g0_2 views = s4.v_2.c2;
                // Holds the view list's lock so that views added or removed meanwhile cannot shift
                // the indexes.
                synchronized(views) {
                    int index = 0;
                    // Below API 30 each view's show-layout-bounds flag is refreshed, and a view is
                    // invalidated only if the flag changed. From API 30 on, every view is
                    // invalidated.
                    if (Build.VERSION.SDK_INT < 30) {
                        while (index < views.b) {
                            s4.v_2 view = (((s4.v_2) views.a[index]));
                            boolean showLayoutBounds = view.getShowLayoutBounds();
                            Class viewClass = s4.v_2.Z1;
                            view.setShowLayoutBounds(s4.i0_2.k());
                            if (showLayoutBounds != view.getShowLayoutBounds()) {
                                s4.v_2.l(view.getRoot());
                            }
                            index++;
                        }
                    } else {
                        while (index < views.b) {
                            s4.v_2.l(((s4.v_2) views.a[index]).getRoot());
                            index++;
                        }
                    }
                    break;
                }
            }
        }
    }
}
