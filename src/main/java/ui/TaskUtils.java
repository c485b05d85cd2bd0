/*
 * Combines two tasks into one result by attaching a single handler to both under the shared key.
 * The handler holds a latch, a flag that starts false and a box, and the latch's field a is
 * returned.
 */
package ui;

import app.analytics.b0_2;

import java.util.concurrent.atomic.AtomicBoolean;

import w1.p1_2;

import zg.j_2;
import zg.k_2;
import zg.p_2;
import zg.v_2;

public abstract class TaskUtils {

    public static final b0_2 key = new b0_2(1);

    public static v_2 observeBoth(j_2 first, j_2 second) {
        p1_2 box = new p1_2(29);
        k_2 latch = new k_2((p_2) box.Y);
        AtomicBoolean armed = new AtomicBoolean(false);
        c1.b0_2 handler = new c1.b0_2(latch, armed, box, 14);

        // The same listener is attached to both tasks.
        first.d(key, handler);
        second.d(key, handler);
        return latch.a;
    }
}
