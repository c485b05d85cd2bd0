/*
 * ViewModelHolder subclass that only passes its owning Navigator to the superclass.
 */
package app.ui.lambda;

import nav.Navigator;
import nav.ViewModelHolder;

public final class NavigatorState extends ViewModelHolder {
    public NavigatorState(Navigator navigator) {
        super(navigator);
    }
}
