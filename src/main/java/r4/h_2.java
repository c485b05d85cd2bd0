package r4;

import androidx.compose.ui.node.ComposeUiNode;

/** ComposeUiNode: layout bodies touch its Companion before they take the node factory and setters from it. */
public final class h_2 {

    private h_2() {
    }

    /** ComposeUiNode.Companion. */
    public static final ComposeUiNode.Companion n0 = ComposeUiNode.Companion;
}
