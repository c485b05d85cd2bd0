/*
 * Hands out nonzero ids from the shared atomic counter of a TimestampCheck.
 */
package app.dispatch5;

import functions.ActionCallback;
import app.util6.TimestampCheck;
import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator implements ActionCallback {
    /**
     * Selects the switch branch; both branches run the same counter loop.
     */
    public final int $r8$classId;
    public final TimestampCheck p$0;

    public IdGenerator(TimestampCheck timestampCheck, int r8$classId) {
        this.$r8$classId = r8$classId;
        this.p$0 = timestampCheck;
    }

    @Override
    public final Object invoke() {
        long l2;
        AtomicLong atomicLong;
        // Zero is never handed out as an id.
        switch (this.$r8$classId) {
            default:
                atomicLong = this.p$0.counter;
                while (true) {
                    // getAndIncrement gives each concurrent caller a distinct value. If it returns
                    // 0, for example after the counter wraps past Long.MAX_VALUE, the loop takes
                    // the next value: a counter at 0 yields 1 and is left at 2.
                    l2 = atomicLong.getAndIncrement();
                    if (l2 != 0L) {
                        break;
                    }
                }
                // The long is boxed to serve as the Object result.
                return l2;
            case 0:
                atomicLong = this.p$0.counter;
                while (true) {
                    l2 = atomicLong.getAndIncrement();
                    if (l2 != 0L) {
                        break;
                    }
                }
                return l2;
        }
    }
}
