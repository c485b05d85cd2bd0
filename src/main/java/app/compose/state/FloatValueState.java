/*
 * Adapts MutableState's Object value to a FloatState's float read and write. Implementers must
 * also be FloatState. setValue narrows any Number, for example 2.5 as a Double becomes 2.5f.
 */
package app.compose.state;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public interface FloatValueState extends MutableState, State {
    @Override
    default Object getValue() {
        return ((FloatState) this).read();
    }

    @Override
    default void setValue(Object value) {
        float floatValue = ((Number) value).floatValue();
        FloatState viewer = (FloatState) this;
        viewer.write(floatValue);
    }
}
