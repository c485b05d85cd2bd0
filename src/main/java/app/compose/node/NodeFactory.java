package app.compose.node;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;

/** The node factory that hand-lowered layouts hand to Composer.createNode: makes a ComposeUiNode. */
public interface NodeFactory extends Function0<ComposeUiNode> {
}
