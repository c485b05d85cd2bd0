/*
 * Abstraction over a slot-and-group composer for inserting, updating, moving and removing slot
 * values. invokeContent passes currentSlot() and a receiver into a content function, and reset
 * defaults to a no-op.
 */
package app.compose.state;

import kotlin.jvm.functions.Function2;

public interface ComposerApi {
    void insertAt(int index, Object value);
    void updateValue(Object value);
    void startGroup();
    void moveGroup(int from, int to, int count);
    Object currentSlot();

    default void reset() {
    }

    void removeRange(int start, int end);
    void endGroup();
    void setSlot(int index, Object value);

    default void invokeContent(Function2 content, Object receiver) {
        Object receiverCopy = receiver;
        content.invoke(currentSlot(), receiverCopy);
    }
}
