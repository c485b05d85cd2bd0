/*
 * Holds a read-only view of a property map together with a PushAfterEvaluate value, and prints
 * both in toString.
 */
package app.worker;

import app.status.StatusChecker;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 指向给定键/值对的属性映射。
 */
public final class PropertiesHolder {
    /**
     * 属性映射
     */
    public final Map properties;

    public final PushAfterEvaluate pushAfterEvaluate;

    public PropertiesHolder(HashMap hashMap, PushAfterEvaluate pushAfterEvaluate) {
        // The view is not a copy, so later changes to the passed HashMap still show through it.
        this.properties = Collections.unmodifiableMap(hashMap);
        this.pushAfterEvaluate = pushAfterEvaluate;
    }

    @Override
    public final String toString() {
        return StatusChecker.concat("Properties: ", String.valueOf(this.properties), " pushAfterEvaluate: ", String.valueOf(this.pushAfterEvaluate));
    }

}
