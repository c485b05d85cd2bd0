/*
 * Draws the camera screen's capture area in one of two modes. Mode 0 comes from the two-argument
 * constructor: it checks the composer's skip flags, then either emits a single layout node as a
 * full-width preview strip when shouldShowImagePreviewView is set, or shows
 * ScreenLayout.captureControls with a remembered ClickAnalyticsAction wrapping callbacks. Mode 1
 * comes from the three-argument constructor: it calls captureControls directly with callbacks and
 * state and ignores the incoming integer.
 */
package app.camera2;

import app.camera.ui.ScreenLayout;

import app.compose.draw.Backgrounds;

import app.compose.node.NodeFactory;
import app.compose.node.NodeSetters;

import app.compose.resources.DimensionResources;

import app.compose.shape.Shapes;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.state.SlotMarkers;
import androidx.compose.runtime.CompositionLocalMap;

import app.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import app.compose.ui.EmptyModifier;
import app.compose.ui.ModifierMaterializer;

import app.compose.wrap.Arrangements;
import androidx.compose.ui.layout.MeasurePolicy;
import app.compose.wrap.SizeModifiers;
import app.compose.wrap.TimingSlot;

import functions.ActionCallback;
import functions.BinaryFunction;

import kotlin.Unit;

import app.quote.ui2.ClickAnalyticsAction;

import app.theme.Colors;

import com.pelnelor.lulaprovider.R;

import ui.state.CameraScreenState;

public final class CameraScreenContent implements BinaryFunction {
    public final int mode;
    public final ActionCallback callbacks;
    public final CameraScreenState state;

    public CameraScreenContent(ActionCallback callbacks, CameraScreenState cameraScreenState, int i) {
        this.mode = 1;
        this.callbacks = callbacks;
        this.state = cameraScreenState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                int intValue = num;
                ComposerImpl composer2 = (ComposerImpl) composer;
                // Low two bits equal to 2 mean no argument changed; if the composer can also skip,
                // the earlier output stands and nothing below runs.
                if (!composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer2.skipToGroupEnd();
                    return unit;
                }
                if (this.state.shouldShowImagePreviewView) {
                    composer2.startReplaceGroup(3756689);
                    // The strip fills the full width, paints previewBackground in a rectangle
                    // shape, and takes its height from the dimen_96 resource.
                    Modifier modifier = SizeModifiers.height(Backgrounds.background(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), Colors.previewBackground, Shapes.rectangle), DimensionResources.dimension(composer2, R.dimen.dimen_96));
                    MeasurePolicy slot = TimingSlot.measurePolicy(Arrangements.top, Alignment.centerHorizontally, composer2, 0);
                    // The key hash, local map and materialized modifier are captured before
                    // startNode and applied to the node afterwards through the setters.
                    int hashCode = Long.hashCode(composer2.getCompoundKeyHash());
                    CompositionLocalMap slotTable = composer2.getCurrentCompositionLocalMap();
                    Modifier materialized = ModifierMaterializer.materialize(composer2, modifier);
                    NodeFactory constructor = NodeSetters.factory;
                    composer2.startNode();
                    // On the first composition the node is created from the factory; on later
                    // passes the existing node is reused and only the setters below update it.
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    // The measure policy, local map, key hash, init and modifier are applied in
                    // this order between startNode and endNode; no children are emitted, so the
                    // strip shows only its background.
                    ComposeRuntime.updateNode(composer2, NodeSetters.measurePolicySetter, slot);
                    ComposeRuntime.updateNode(composer2, NodeSetters.localMapSetter, slotTable);
                    ComposeRuntime.setCompositeKeyHash(composer2, hashCode, NodeSetters.keyHashSetter);
                    ComposeRuntime.init(composer2, NodeSetters.nodeUpdater);
                    ComposeRuntime.updateNode(composer2, NodeSetters.modifierSetter, materialized);
                    composer2.endNode();
                    composer2.endReplaceGroup();
                } else {
                    composer2.startReplaceGroup(4027846);
                    ActionCallback callbacks = this.callbacks;
                    // ClickAnalyticsAction is rebuilt only when callbacks changed or on the first
                    // pass, so captureControls gets a stable instance across recompositions.
                    boolean changed = composer2.changed(callbacks);
                    Object remembered = composer2.rememberedValue();
                    if (changed || remembered == SlotMarkers.empty) {
                        remembered = new ClickAnalyticsAction(2, callbacks);
                        composer2.updateRememberedValue(remembered);
                    }
                    ScreenLayout.captureControls((ActionCallback) remembered, this.state, composer2, 0);
                    composer2.endReplaceGroup();
                }
                return unit;
            default:
                // Passes updateChangedFlags(1) rather than flags from the caller, so
                // captureControls receives the same fixed flag value on every call in this mode.
                ScreenLayout.captureControls(this.callbacks, this.state, composer, ComposeRuntime.updateChangedFlags(1));
                return unit;
        }
    }

    public CameraScreenContent(CameraScreenState cameraScreenState, ActionCallback callbacks) {
        this.mode = 0;
        this.state = cameraScreenState;
        this.callbacks = callbacks;
    }
}
