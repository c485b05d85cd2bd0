/*
 * Adapts MutableState's Object value to an IntState's int read and write. Implementers must also
 * be IntState. setValue truncates any Number, for example 2.9 becomes 2.
 */
package app.compose.state;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public interface IntValueState extends MutableState, State {
    @Override
    default Object getValue() {
        return ((IntState) this).read();
    }

    @Override
    default void setValue(Object value) {
        int intValue = ((Number) value).intValue();
        IntState viewer = (IntState) this;
        viewer.write(intValue);
    }
}
