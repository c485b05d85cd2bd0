package com.pelnelor.lulaprovider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the visible texts of a screen, and a PNG of it under target/screens/. */
public final class ScreenPrinter {
    private ScreenPrinter() {
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Prints the screen's name and texts, saves target/screens/NAME.png, and returns the texts. */
    public static List<String> print(Activity activity, String name) throws IOException {
        List<String> texts = visibleTexts(activity);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }
    /** The texts (and text field contents) of a screen's Compose content, in tree order. */
    public static List<String> composeTexts(Activity activity) {
        return texts(composeNodes(activity));
    }

    /** The same from top to bottom on screen (by each node's top; tree order where they are level). */
    public static List<String> composeTextsTopDown(Activity activity) {
        List<SemanticsNode> nodes = composeNodes(activity);
        nodes.sort(java.util.Comparator.comparing(node -> node.getBoundsInRoot().getTop()));
        return texts(nodes);
    }

    private static List<String> texts(List<SemanticsNode> nodes) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes) {
            SemanticsConfiguration config = node.getConfig();
            if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
                texts.add(config.get(SemanticsProperties.INSTANCE.getEditableText()).getText());
            } else if (config.contains(SemanticsProperties.INSTANCE.getText())) {
                for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) {
                    texts.add(text.getText());
                }
            }
        }
        return texts;
    }

    /** Taps the Compose element that shows text (its nearest clickable node); false if none. */
    public static boolean clickCompose(Activity activity, String text) {
        return clickCompose(activity.getWindow().getDecorView(), text);
    }

    /** Taps the last Compose element that shows text (its nearest clickable node) if it is enabled; false if not or none. */
    public static boolean clickLastCompose(Activity activity, String text) {
        SemanticsNode last = null;
        for (SemanticsNode node : composeNodes(activity)) {
            SemanticsConfiguration config = node.getConfig();
            if (showsText(config, text)) {
                last = node;
            }
        }
        for (SemanticsNode n = last; n != null; n = n.getParent()) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                if (n.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) {
                    return false;
                }
                n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return true;
            }
        }
        return false;
    }

    /** The same in the dialog shown last (a Compose bottom sheet); false if none shows. */
    public static boolean clickComposeInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && clickCompose(dialog.getWindow().getDecorView(), text);
    }

    private static boolean clickCompose(View root, String text) {
        for (SemanticsNode node : composeNodes(root)) {
            SemanticsConfiguration config = node.getConfig();
            if (showsText(config, text)) {
                for (SemanticsNode n = node; n != null; n = n.getParent()) {
                    if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                        n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean showsText(SemanticsConfiguration config, String text) {
        return config.contains(SemanticsProperties.INSTANCE.getText())
                && config.get(SemanticsProperties.INSTANCE.getText()).toString().contains(text);
    }

    /** Taps the clickable Compose element just before the one that shows text (an icon beside it); false if none. */
    public static boolean clickComposeBefore(Activity activity, String text) {
        List<SemanticsNode> nodes = composeNodes(activity);
        SemanticsNode tapped = null;
        for (SemanticsNode node : nodes) {
            SemanticsConfiguration config = node.getConfig();
            if (showsText(config, text)) {
                tapped = node;
                while (tapped != null && !tapped.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    tapped = tapped.getParent();
                }
                break;
            }
        }
        int at = -1;
        for (int i = 0; tapped != null && i < nodes.size(); i++) {
            at = nodes.get(i).getId() == tapped.getId() ? i : at;
        }
        for (int i = at - 1; i >= 0; i--) {
            if (nodes.get(i).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                nodes.get(i).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return true;
            }
        }
        return false;
    }

    /** Types text into the index-th Compose text field of a screen. */
    public static void typeCompose(Activity activity, int index, String text) {
        int i = 0;
        for (SemanticsNode node : composeNodes(activity)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText()) && i++ == index) {
                node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList()));
                return;
            }
        }
        throw new AssertionError("no text field " + index);
    }

    private static List<SemanticsNode> composeNodes(Activity activity) {
        return composeNodes(activity.getWindow().getDecorView());
    }

    private static List<SemanticsNode> composeNodes(View root) {
        List<SemanticsNode> nodes = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int v = 0; v < views.size(); v++) {
            View view = views.get(v);
            if (view instanceof ViewRootForTest) {
                addNodes(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
            } else if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        return nodes;
    }

    private static void addNodes(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) {
            addNodes(child, nodes);
        }
    }
}
