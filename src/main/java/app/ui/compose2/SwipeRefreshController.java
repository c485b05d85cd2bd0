/*
 * The constructor seeds an anchoredOffset animatable from the SwipeDefaults sizes and attaches a
 * v3.b_2 node built around a Procedure bound to this controller. H0 launches the scroll coroutine
 * and lazily builds a color animatable from the resolved SwipeSpec. launchUpdates starts two more
 * coroutines, and access$collectItems feeds the state holder's flow into a ka.r0_2 collector. All
 * of these coroutines share this instance's flags and animatables.
 */
package app.ui.compose2;

import java.util.ArrayList;

public final class SwipeRefreshController extends r4.k_2 implements r4.i_2 {
    public rp.p1_2 scrollJob;
    public u1.c_2 offsetAnimatable;
    public SwipeSpec spec;
    public boolean isOpen;
    public boolean animating;
    public boolean isEnabled;
    public a2.k_2 stateHolder;
    public y3.q0 config;
    public final u1.c_2 anchoredOffset;
    public float expandedSize;
    public float collapsedSize;
    public final v3.b_2 nestedScrollConnection;

    public SwipeRefreshController(boolean isOpen, boolean isEnabled, a2.k_2 stateHolder, SwipeSpec spec, y3.q0 config) {
        float collapsedSize = SwipeDefaults.COLLAPSED_SIZE;
        float expandedSize = SwipeDefaults.EXPANDED_SIZE;
        this.isOpen = isOpen;
        this.isEnabled = isEnabled;
        this.stateHolder = stateHolder;
        this.collapsedSize = collapsedSize;
        this.expandedSize = expandedSize;
        this.spec = spec;
        this.config = config;
        // The collapsed size applies only while animating an open controller.
        if (!this.animating || !isOpen) {
            collapsedSize = expandedSize;
        }
        // animating still holds its default false when this runs, so the check above selects
        // expandedSize and anchoredOffset starts at SwipeDefaults.EXPANDED_SIZE.
        this.anchoredOffset = new u1.c_2(new o5.f_2(collapsedSize), u1.d_2.l_2, null, 12);
        Procedure procedure = new Procedure(2, this);
        v3.b_2 drawCacheNode = new v3.b_2(new v3.c_2(), procedure);
        P0(drawCacheNode);
        this.nestedScrollConnection = drawCacheNode;
    }

    // Collects the state holder's flow; the collection never completes, so this always suspends.
    public static final Object access$collectItems(SwipeRefreshController controller, xo.i_2 continuation) {
        // The cast below requires stateHolder to be an a2.l. animating is reset first, and the
        // collector shares a fresh list with this controller.
        controller.animating = false;
        ArrayList list = new ArrayList<>();
        ((a2.l) controller.stateHolder).a.collect(new ka.r0_2(9, list, controller), continuation);
        return wo.a_2.COROUTINE_SUSPENDED;
    }

    @Override
    public final boolean E0() {
        return false;
    }

    @Override
    public final void H0() {
        // The job is kept in scrollJob, unlike the two jobs started by launchUpdates.
        this.scrollJob = rp.y_2.x(D0(), null, null, new SwipeRefreshLoadLambda(this, null, 2), 3);
        // The animatable is built once, so later changes to isOpen, isEnabled, animating or spec
        // leave an existing offsetAnimatable unchanged. A null spec falls back to
        // SwipeDefaults.create with two values read through r4.l.h.
        if (this.offsetAnimatable == null) {
            SwipeSpec swipeSpecCreate = this.spec;
            if (swipeSpecCreate == null) {
                SwipeDefaults swipeDefaults = SwipeDefaults.INSTANCE;
                swipeSpecCreate = SwipeDefaults.create((TextSearchUtil) r4.l.h(this, TextSearchKey.KEY), (x2.q1_2) r4.l.h(this, x2.r1_2.a));
            }
            long jResolveColor = swipeSpecCreate.resolveColor(this.isOpen, this.isEnabled, this.animating);
            y3.r_2 color = new y3.r_2(jResolveColor);
            z3.c_2 colorSpace = y3.r_2.f(jResolveColor);
            t1.c_2 vectorizer = t1.c_2.y0;
            b4.b_2 converterFunction = new b4.b_2(22, colorSpace);
            u1.y1_2 vectorConverter = new u1.y1_2(vectorizer, converterFunction);
            this.offsetAnimatable = new u1.c_2(color, vectorConverter, null, 12);
        }
    }

    public final void launchUpdates() {
        rp.y_2.x(D0(), null, null, new SwipeRefreshLoadLambda(this, null, 0), 3);
        rp.y_2.x(D0(), null, null, new SwipeRefreshLoadLambda(this, null, 1), 3);
    }
}
