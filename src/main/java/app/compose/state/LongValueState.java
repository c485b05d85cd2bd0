/*
 * Adapts MutableState's Object value to a LongState's long read and write. Implementers must also
 * be LongState. setValue truncates any Number, for example 7.8 becomes 7.
 */
package app.compose.state;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public interface LongValueState extends MutableState, State {
    @Override
    default Object getValue() {
        return ((LongState) this).read();
    }

    @Override
    default void setValue(Object value) {
        long longValue = ((Number) value).longValue();
        LongState viewer = (LongState) this;
        viewer.write(longValue);
    }
}
